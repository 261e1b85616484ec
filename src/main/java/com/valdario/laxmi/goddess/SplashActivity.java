/*
 * Splash screen that shows its layout and initializes the Mobile Ads SDK, catching any failure.
 * After 3000 ms it opens DashboardActivity and finishes itself, so Back from the dashboard doesn't
 * return here.
 */
package com.valdario.laxmi.goddess;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.fbs.lwp.goddess.laxmimata.diwali.R;
import com.google.android.gms.ads.MobileAds;

public class SplashActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        try {
            MobileAds.initialize(getActivity());
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // The Handler is created on the main thread, so the switch to the dashboard runs there.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(getActivity(), DashboardActivity.class);
                startActivity(intent);
                finish();
            }
        }, 3000);
    }
}

/*
 * Shared base for the app's activities: it removes the window title when created and builds the ad
 * request that subclasses pass to their banner and interstitial loads. buildAdRequest applies a
 * global request configuration with two test device IDs on every call. It then builds the
 * AdRequest only once per activity and keeps it in a field, so later calls return that same
 * instance.
 */
package com.valdario.laxmi.goddess;

import utils.Logger;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import java.util.Arrays;
import java.util.List;

public class BaseActivity extends FragmentActivity {

    /**
     * Cached by buildAdRequest; if building threw, it stays null and the next call tries again.
     */
    private AdRequest adRequest = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before content is set, which holds because subclasses
        // call setContentView after super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void setScreenTitle(String title) {
    }

    /**
     * Lets anonymous listeners in subclasses reach the activity without writing the outer class
     * name.
     */
    public Activity getActivity() {
        return this;
    }

    public AdRequest buildAdRequest(Activity activity) {

        List<String> testDeviceIds = Arrays.asList("CC526CFA2F2E9522DE83A0CB92F6A397", "30BB821803A114F2848759EC1C0E4FF2");
        RequestConfiguration.Builder configurationBuilder = new RequestConfiguration.Builder();
        configurationBuilder.setTestDeviceIds(testDeviceIds);
        // This runs before the cache check, so the configuration is set again even when the cached
        // request is returned.
        MobileAds.setRequestConfiguration(configurationBuilder.build());

        if (adRequest == null) {
            try {
                Logger.log("AdRequest", "NEW");
                AdRequest.Builder builder = new AdRequest.Builder();
                builder.addTestDevice("CC526CFA2F2E9522DE83A0CB92F6A397");
                builder.addTestDevice("30BB821803A114F2848759EC1C0E4FF2");
                adRequest = builder.build();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            Logger.log("AdRequest", "OLD");
        }
        // Null when the builder threw.
        return adRequest;
    }
}

/*
 * Main menu screen. Every button except privacy policy shares one click listener, which compares
 * the tapped view against the stored fields. Its actions are: open the live wallpaper chooser
 * preset to BokehRainbowWallpaper, open settings, start the rating flow, share, or show the
 * disclaimer. Privacy policy has its own listener and opens only when AppUtils.isOnline reports a
 * connection. onCreate inflates the layout, wires the views, then builds a banner that goes into
 * the placeholder frame only once an ad loads. When offline or after a failed load, the frame
 * shows a promo background instead.
 */
package com.valdario.laxmi.goddess;

import utils.AppUtils;
import utils.DialogHelper;
import utils.ShareHelper;

import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fbs.lwp.goddess.laxmimata.diwali.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.valdario.laxmi.goddess.data.BokehRainbowWallpaper;

public class DashboardActivity extends BaseActivity {
    private AdView bannerAd;
    private ProgressDialog progressDialog;
    private LinearLayout settingsButton, startButton, rateButton;
    private TextView disclaimerButton, shareButton;
    /**
     * Each branch compares by identity with a field set in setupViews, so the listener only acts
     * after setupViews has run; the branches are separate ifs, not an else chain.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view == startButton) {
                try {
                    // Asks the system picker to open directly on this app's wallpaper service; if
                    // no activity handles the action, startActivity throws and the catch only
                    // prints the trace.
                    Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                    intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(DashboardActivity.this, BokehRainbowWallpaper.class));
                    startActivity(intent);
                } catch (Exception ex2) {
                    ex2.printStackTrace();
                }
            }
            if (view == settingsButton) {
                startActivity(new Intent(DashboardActivity.this, SettingsActivity.class));
            }
            // Opens app rating after a 200 ms progress dialog.
            if (view == rateButton) {
                progressDialog.show();
                // The Handler is created on the thread running onClick, the UI thread, so run
                // executes there after the delay and may touch the dialog.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        AppUtils.rateApp(DashboardActivity.this, getPackageName());
                    }
                }, 200L);
            }
            if (view == shareButton) {
                ShareHelper shareHelper = new ShareHelper();
                shareHelper.share(DashboardActivity.this);
            }
            if (view == disclaimerButton) {
                dialogHelper.showDisclaimer(DashboardActivity.this, getString(R.string.Disclaimer), getString(R.string.Disclaimer_msg));
            }
        }
    };
    /**
     * Declared after clickListener, but it is only read inside onClick, which cannot run before
     * construction finishes, so it is set by then.
     */
    private DialogHelper dialogHelper = new DialogHelper();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dash_selection);
        // setContentView must come first because both setup methods look up views in the inflated
        // layout; setupViews also builds progressDialog, which the rate branch shows.
        setupViews();
        setupAds();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so pressing back only opens the rate dialog.
        dialogHelper.showRateDialog(this, "Rate", "Would you like to give rate this app before exit?");
    }

    private void setupViews() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        settingsButton = findViewById(R.id.txt_setting);
        startButton = findViewById(R.id.txt_Start);
        // The rate button is bound to the txt_share view and the share button to txt_more; the
        // click branches follow the fields, not the IDs.
        rateButton = findViewById(R.id.txt_share);
        disclaimerButton = findViewById(R.id.txt_Disclaimer);
        shareButton = findViewById(R.id.txt_more);
        settingsButton.setOnClickListener(clickListener);
        startButton.setOnClickListener(clickListener);
        rateButton.setOnClickListener(clickListener);
        disclaimerButton.setOnClickListener(clickListener);
        shareButton.setOnClickListener(clickListener);
        findViewById(R.id.txt_privacy_policy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppUtils.isOnline(DashboardActivity.this)) {
                    startActivity(new Intent(DashboardActivity.this, PrivacyPolicyActivity.class));
                } else {
                    AppUtils.showToast(DashboardActivity.this, getString(R.string.connection_required));
                }
            }
        });
    }

    private void setupAds() {
        try {
            MobileAds.initialize(this);
            final FrameLayout frameLayout = findViewById(R.id.fl_adplaceholder);
            this.bannerAd = new AdView(this);
            this.bannerAd.setAdUnitId(getResources().getString(R.string.banner_ad_unit_id));
            this.bannerAd.setAdSize(new AdSize(-1, 250));
            // The banner is not put into the frame here; onAdLoaded adds it once an ad arrives.
            if (AppUtils.isOnline(this)) {
                this.bannerAd.loadAd(buildAdRequest(this));
            } else {
                // Offline: show the promo banner in place of the ad
                frameLayout.setBackgroundResource(R.drawable.promo_banner);
            }
            this.bannerAd.setAdListener(new AdListener() {
                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdFailedToLoad(LoadAdError error) {
                    super.onAdFailedToLoad(error);
                    try {
                        frameLayout.removeAllViews();
                    } catch (Exception e) {
                    }
                    try {
                        frameLayout.setBackgroundResource(R.drawable.promo_banner);
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }

                @Override
                public void onAdLoaded() {
                    try {
                        // Clearing first stops a repeated onAdLoaded from adding a banner that
                        // already has a parent, which addView rejects with an
                        // IllegalStateException.
                        frameLayout.removeAllViews();
                    } catch (Exception ex2) {
                        ex2.printStackTrace();
                    }
                    try {
                        frameLayout.addView(bannerAd);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdClosed() {
                }
            });
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        try {
            // The banner is destroyed before super.onDestroy; onPause likewise pauses it before
            // super.onPause, while onResume resumes it after super.onResume.
            if (this.bannerAd != null) {
                this.bannerAd.destroy();
            }
        } catch (Exception ex2) {
            ex2.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            if (this.bannerAd != null) {
                this.bannerAd.resume();
            }
        } catch (Exception ex2) {
            ex2.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        try {
            if (this.bannerAd != null) {
                this.bannerAd.pause();
            }
        } catch (Exception ex2) {
            ex2.printStackTrace();
        }
        super.onPause();
    }
}

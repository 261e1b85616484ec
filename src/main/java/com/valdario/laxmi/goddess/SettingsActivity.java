/*
 * Settings screen whose rows open the live wallpaper chooser for BokehRainbowWallpaper, an image
 * screen, app rating, more apps and app sharing, and which also shows a banner and an interstitial
 * ad. onCreate wires the rows, then calls setupAds, which creates both ads and their listeners.
 * The banner follows the activity through onPause, onResume and onDestroy. The interstitial's
 * state is shared by its listener and onBackPressed through adFailed and exitAfterAd, and the show
 * counter is the static AdCounter.count. A back press forces the interstitial when one is ready
 * and leaves finishing to the ad's close callback.
 */
package com.valdario.laxmi.goddess;

import utils.AdCounter;
import utils.AppUtils;
import utils.Logger;
import utils.ShareHelper;

import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.fbs.lwp.goddess.laxmimata.diwali.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.valdario.laxmi.goddess.data.BokehRainbowWallpaper;

public class SettingsActivity extends BaseActivity {

    private AdView bannerAd;
    private InterstitialAd interstitialAd;
    /**
     * Created in onCreate before setupAds, so it exists whenever an interstitial is shown.
     */
    private ProgressDialog progressDialog;

    private LinearLayout wallpaperLayout, imageLayout, rateLayout, moreLayout, shareLayout;

    /**
     * Set by the interstitial listener when onAdFailedToLoad() reports an error and cleared by
     * onAdClosed() or onAdLoaded(); while true, no interstitial is shown.
     */
    private Boolean adFailed = false;
    /**
     * Set only by onBackPressed, so that the interstitial listener's onAdClosed() finishes the
     * activity instead of loading another ad.
     */
    private Boolean exitAfterAd = false;

    /**
     * Shows the interstitial only when the network is up, an ad is loaded and the last load didn't
     * fail. Each such call increments AdCounter.count. Example: at 4 the count becomes 5, 5 % 5 is
     * 0 and the ad is shown; at 5 it becomes 6 and nothing happens. When any condition fails, a
     * new load is requested instead.
     */
    private void showInterstitialAd() {
        try {
            if (AppUtils.isNetworkAvailable(getActivity()) && interstitialAd != null && interstitialAd.isLoaded() && !adFailed) {
                AdCounter.count++;
                // Show an interstitial only on every fifth request
                if ((AdCounter.count % 5) == 0) {
                    // The dialog stays up for 500 ms before show() is called, and is dismissed in
                    // the same callback.
                    progressDialog.show();
                    // The Handler is created on the main thread, so the runnable runs there after
                    // the delay.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();
                            // When this ad closes, the listener either finishes the activity or
                            // loads the next ad.
                            interstitialAd.show();
                        }
                    }, 500);
                }
            } else {
                loadInterstitialAd();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts a load only when none is in progress and none is waiting, so repeated calls don't
     * stack requests. If interstitialAd is still null, the exception is caught and printed.
     */
    private void loadInterstitialAd() {
        try {
            if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
                interstitialAd.loadAd(buildAdRequest(getActivity()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must run after setContentView and after the progress dialog is created. Only a missing ad
     * unit string resource is caught here.
     */
    private void setupAds() {
        try {
            // The banner is added to the container even when offline; the container is only hidden
            // then, and onAdLoaded() makes it visible again.
            final LinearLayout adContainer = findViewById(R.id.layout);
            bannerAd = new AdView(this);
            bannerAd.setAdUnitId(getResources().getString(R.string.banner_ad_unit_id));
            bannerAd.setAdSize(AdSize.BANNER);
            bannerAd.loadAd(buildAdRequest(getActivity()));
            adContainer.addView(bannerAd);
            if (!AppUtils.isNetworkAvailable(getActivity())) {
                adContainer.setVisibility(View.GONE);
            }
            bannerAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {

                }

                @Override
                public void onAdFailedToLoad(LoadAdError error) {
                    super.onAdFailedToLoad(error);
                }

                @Override
                public void onAdLoaded() {
                    adContainer.setVisibility(View.VISIBLE);
                    try {
                        // The banner was already added in setupAds, and adding a view that still
                        // has a parent throws, so the container is cleared first.
                        adContainer.removeAllViews();
                    } catch (Exception e) {

                    }
                    try {
                        adContainer.addView(bannerAd);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdOpened() {
                }
            });
            interstitialAd = new InterstitialAd(getActivity());
            interstitialAd.setAdUnitId(getResources().getString(R.string.int_ad_unit_id));
            // While this load is in progress, the loadInterstitialAd call at the end of setupAds
            // does nothing.
            interstitialAd.loadAd(buildAdRequest(getActivity()));
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    // exitAfterAd is true only after a back press; otherwise a fresh ad is loaded
                    // for the next show.
                    adFailed = false;
                    if (exitAfterAd) {
                        finish();
                    } else {
                        loadInterstitialAd();
                    }
                }

                @Override
                public void onAdFailedToLoad(LoadAdError error) {
                    super.onAdFailedToLoad(error);
                    // No reload is started here. The next showInterstitialAd call sees the flag
                    // and loads instead, and a successful load clears it.
                    adFailed = true;
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    adFailed = false;
                }
            });

            loadInterstitialAd();

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * Back press either forces an interstitial before leaving or finishes at once.
     */
    @Override
    public void onBackPressed() {
        // When an ad can be shown, finishing is left to the listener's onAdClosed(), after the ad.
        if (AppUtils.isNetworkAvailable(getActivity()) && interstitialAd.isLoaded() && interstitialAd != null && !adFailed) {
            Logger.log("isFailedLoad", "isFailedLoad=" + adFailed);
            // Makes the listener's onAdClosed() call finish() rather than reload.
            exitAfterAd = true;
            // The next increment reaches a multiple of five, so the ad is shown
            AdCounter.count = 4;
            showInterstitialAd();
        } else {
            // With no ready ad, exitAfterAd stays false and the activity closes immediately.
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        // Built here and shown only by showInterstitialAd.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setTitle("Loading Ad");
        progressDialog.setMessage("Please wait while loading advt.");


        wallpaperLayout = findViewById(R.id.lin_wallpaper);
        wallpaperLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Passing the wallpaper's component makes the system chooser open on this
                    // wallpaper's preview.
                    Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                    intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                            new ComponentName(SettingsActivity.this, BokehRainbowWallpaper.class));
                    SettingsActivity.this.startActivityForResult(intent, 0);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        });
        imageLayout = findViewById(R.id.lin_img);
        imageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ImageActivity.class);
                startActivity(intent);
            }
        });
        rateLayout = findViewById(R.id.lin_rate);
        rateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    new ShareHelper().rateApp(getActivity(), getPackageName());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        moreLayout = findViewById(R.id.lin_more);
        moreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    new ShareHelper().moreApps(getActivity());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        shareLayout = findViewById(R.id.lin_share);
        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    AppUtils.shareApp(getActivity(), getPackageName());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        setScreenTitle(getString(R.string.app_name) + ": SettingActivity");
        // Called last, so the ad container from the layout and the progress dialog already exist.
        setupAds();
    }

    @Override
    public void onDestroy() {
        // bannerAd is null until setupAds has created it, hence the checks in this and the other
        // lifecycle methods.
        try {
            if (bannerAd != null) {
                // Releases the banner before the activity is torn down.
                bannerAd.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        try {
            if (bannerAd != null) {
                bannerAd.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            if (bannerAd != null) {
                bannerAd.resume();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Pages through asset images whose names AppUtils.getImageNames returns, with previous and next
 * buttons, a save button, a banner and an interstitial ad. The save button stores the current name
 * under "key_Gifimage". The static imageNames list is refilled in setupViewPager, then read by the
 * adapter for the page count and by each PageFragment. Each fragment picks its name by position
 * and decodes the file from the laxmi asset folder. updateNavButtons runs after setup and on every
 * page selection. The interstitial is shown only through onBackPressed; adFailed, exitRequested
 * and the static AdCounter.count decide whether it appears and whether closing it finishes the
 * activity.
 */
package com.valdario.laxmi.goddess;

import utils.AdCounter;
import utils.AppUtils;
import utils.DialogHelper;
import utils.Logger;
import utils.PrefsHelper;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fbs.lwp.goddess.laxmimata.diwali.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class ImageActivity extends BaseActivity {
    private ViewPager viewPager;
    private InterstitialAd interstitialAd;
    private AdView bannerAd;
    private ImageView nextButton, prevButton;
    private FrameLayout saveButton;
    private ProgressDialog loadingDialog;
    /**
     * The pager opens at this index; nothing in this class assigns it again, so it stays 0.
     */
    int startPosition = 0;
    /**
     * Static, so it outlives this activity and is shared with ImagePagerAdapter and every
     * PageFragment; setupViewPager clears and refills it on each onCreate.
     */
    public static ArrayList<String> imageNames = new ArrayList<>();
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Dispatches by view ID; every case returns, so none falls through to the next.
            switch (view.getId()) {
                case R.id.frame_save:
                    // Stores only the file name of the page on screen, not image data, under the
                    // preference key.
                    PrefsHelper.save(ImageActivity.this, "key_Gifimage", ImageActivity.imageNames.get(ImageActivity.this.viewPager.getCurrentItem()));
                    AppUtils.showToast(ImageActivity.this, "Image saved successfully");
                    return;
                case R.id.img_next:
                    try {
                        // Offline, paging is limited to the first images
                        if (!AppUtils.isOnline(ImageActivity.this) && viewPager.getCurrentItem() > AdCounter.offlineLimit) {
                            // Example: if offlineLimit were 3, next from index 3 still moves to 4,
                            // but from index 4 this toast appears, so index 4 is the last page
                            // reachable offline.
                            AppUtils.showToast(ImageActivity.this, getString(R.string.connection_required_for_more));
                            return;
                        }
                        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                        return;
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        return;
                    }
                case R.id.img_pre:
                    try {
                        // No lower bound is checked here because updateNavButtons hides prev on
                        // the first page.
                        ImageActivity.this.viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
                        return;
                    } catch (Exception ex2) {
                        ex2.printStackTrace();
                        return;
                    }
                default:
                    return;
            }
        }
    };
    private DialogHelper dialogHelper = new DialogHelper();
    /**
     * Set when the interstitial fails to load and cleared when one loads or closes; while true,
     * showInterstitial and onBackPressed skip the ad.
     */
    private Boolean adFailed = false;
    /**
     * Set only by onBackPressed just before the forced show; onAdClosed reads it to finish the
     * activity instead of loading the next ad.
     */
    private Boolean exitRequested = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_img);
        setupViewPager();
        setupAds();
    }

    private void setupViewPager() {
        // Clearing first matters because the list is static: without it, reopening the screen
        // would append the names again and double the page count.
        imageNames.clear();
        imageNames.addAll(AppUtils.getImageNames(this));
        this.loadingDialog = new ProgressDialog(this);
        this.loadingDialog.setMessage("Please wait while loading Ads...");
        this.nextButton = findViewById(R.id.img_next);
        this.prevButton = findViewById(R.id.img_pre);
        this.saveButton = findViewById(R.id.frame_save);
        this.nextButton.setOnClickListener(this.clickListener);
        this.prevButton.setOnClickListener(this.clickListener);
        this.saveButton.setOnClickListener(this.clickListener);
        // The adapter's getCount reads imageNames, so the list must be filled before setAdapter.
        ImagePagerAdapter pageAdapter = new ImagePagerAdapter(getSupportFragmentManager());
        this.viewPager = findViewById(R.id.viewpager);
        this.viewPager.setAdapter(pageAdapter);
        this.viewPager.setCurrentItem(this.startPosition);
        onPageChanged();
        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                Logger.log("onPageSelected position", "=" + position);
                if (ImageActivity.this.viewPager.getCurrentItem() <= ImageActivity.imageNames.size() - 1) {
                    ImageActivity.this.onPageChanged();
                } else {
                    Logger.log("position else", "=" + position);
                }
                ImageActivity.this.updateNavButtons();
            }
        });
        // The page listener fires only on later selections, so the buttons for the starting page
        // are set here.
        updateNavButtons();
    }

    /**
     * Counting and showing happen only when online, the interstitial isLoaded() and adFailed is
     * false. Any other call goes to loadInterstitial without counting. AdCounter.count is static,
     * so it carries across screens. Example: eligible calls 1 to 4 do nothing, and the 5th shows
     * the ad after a 500 ms loading dialog.
     */
    private void showInterstitial() {
        try {
            if (AppUtils.isOnline(this) && this.interstitialAd != null && this.interstitialAd.isLoaded() && !this.adFailed) {
                AdCounter.count++;
                // Only every fifth call actually shows the ad
                if (AdCounter.count % 5 == 0) {
                    this.loadingDialog.show();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ImageActivity.this.loadingDialog.dismiss();
                            ImageActivity.this.interstitialAd.show();
                        }
                    }, 500);
                    return;
                }
                return;
            }
            loadInterstitial();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void loadInterstitial() {
        try {
            // Sends a request only while both isLoading() and isLoaded() are false, so further
            // calls do nothing once either is true.
            if (!this.interstitialAd.isLoading() && !this.interstitialAd.isLoaded()) {
                this.interstitialAd.loadAd(buildAdRequest(this));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void setupAds() {
        try {
            final LinearLayout layout = findViewById(R.id.layout);
            this.bannerAd = new AdView(this);
            this.bannerAd.setAdUnitId(getResources().getString(R.string.banner_ad_unit_id));
            this.bannerAd.setAdSize(AdSize.BANNER);
            // Unlike the dashboard, the banner request is sent even offline; only the layout's
            // visibility depends on the connection.
            this.bannerAd.loadAd(buildAdRequest(this));
            // The banner is attached right away. Offline, the whole layout is hidden, and
            // onAdLoaded makes it visible again.
            layout.addView(this.bannerAd);
            if (!AppUtils.isOnline(this)) {
                layout.setVisibility(View.GONE);
            }
            this.bannerAd.setAdListener(new AdListener() {
                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdFailedToLoad(LoadAdError error) {
                    super.onAdFailedToLoad(error);
                }

                @Override
                public void onAdLoaded() {
                    layout.setVisibility(View.VISIBLE);
                    try {
                        // The banner was already added during setup, so it is removed first;
                        // adding a view that still has a parent throws IllegalStateException.
                        layout.removeAllViews();
                    } catch (Exception e) {
                    }
                    try {
                        layout.addView(bannerAd);
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }

                @Override
                public void onAdClosed() {
                }
            });
            this.interstitialAd = new InterstitialAd(this);
            this.interstitialAd.setAdUnitId(getResources().getString(R.string.int_ad_unit_id));
            this.interstitialAd.loadAd(buildAdRequest(this));
            // onAdClosed clears adFailed, then either finishes the activity when back started the
            // ad or requests the next one. onAdFailedToLoad sets adFailed, which blocks
            // showInterstitial and sends back to the dialog; onAdLoaded clears it again.
            this.interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    adFailed = false;
                    if (exitRequested) {
                        ImageActivity.this.finish();
                    } else {
                        loadInterstitial();
                    }
                }

                @Override
                public void onAdFailedToLoad(LoadAdError error) {
                    super.onAdFailedToLoad(error);
                    adFailed = true;
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    adFailed = false;
                }
            });
            // Repeats the request only if neither isLoading() nor isLoaded() reports true by this
            // point.
            loadInterstitial();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Being offline, interstitialAd.isLoaded() being false, or a failed load each lead to the
        // confirm dialog instead of an ad.
        if (!AppUtils.isOnline(this) || !this.interstitialAd.isLoaded() || this.interstitialAd == null || this.adFailed) {
            this.dialogHelper.showBackDialog(this, "BACK", "Are you sure want to back?", true);
            return;
        }
        Logger.log("isFailedLoad", "isFailedLoad=" + this.adFailed);
        // exitRequested makes the ad's onAdClosed callback finish this activity instead of
        // reloading.
        this.exitRequested = true;
        // Forces the next showInterstitial call to show the ad
        AdCounter.count = 4;
        // With count at 4, the increment in showInterstitial makes it 5 and 5 % 5 is 0, so the ad
        // shows after the dialog; onAdClosed then finishes because exitRequested is true.
        showInterstitial();
    }

    /**
     * Example with 10 images: index 0 hides prev, index 9 hides next, and indexes 1 to 8 show
     * both.
     */
    private void updateNavButtons() {
        try {
            if (this.viewPager.getCurrentItem() <= 0) {
                this.prevButton.setVisibility(View.GONE);
                this.nextButton.setVisibility(View.VISIBLE);
            } else if (this.viewPager.getCurrentItem() >= imageNames.size() - 1) {
                this.prevButton.setVisibility(View.VISIBLE);
                this.nextButton.setVisibility(View.GONE);
            } else {
                this.prevButton.setVisibility(View.VISIBLE);
                this.nextButton.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void onPageChanged() {
    }

    /**
     * getItem builds a new fragment on each call, and getCount follows the current size of the
     * static list.
     */
    public class ImagePagerAdapter extends FragmentPagerAdapter {
        public ImagePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return new PageFragment().newInstance(position);
        }

        @Override
        public int getCount() {
            return ImageActivity.imageNames.size();
        }
    }

    @Override
    public void onDestroy() {
        // Same banner lifecycle forwarding as the dashboard: destroy and pause before the super
        // call, resume after it.
        try {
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

    public static class PageFragment extends Fragment {
        /**
         * Called on a throwaway instance, and the returned fragment is new. The keys "position"
         * and "name" must match those read in onCreateView.
         */
        public PageFragment newInstance(int position) {
            PageFragment f = new PageFragment();
            // Stores the static name list plus the index, so onCreateView looks the name up when
            // the view is built.
            Bundle args = new Bundle();
            args.putInt("position", position);
            args.putStringArrayList("name", ImageActivity.imageNames);
            f.setArguments(args);
            return f;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.img_view, null);
            // Takes the name at the saved position in the stored list; a position beyond the
            // list's size throws IndexOutOfBoundsException.
            loadImage(getActivity(), rootView.findViewById(R.id.image_clock), getArguments().getStringArrayList("name").get(getArguments().getInt("position")));
            return rootView;
        }

        public void loadImage(Activity context, ImageView vImage, String assetImageName) {
            // Try-with-resources closes the asset stream; a missing file raises IOException, which
            // is only logged and leaves the ImageView as inflated.
            try (InputStream in = context.getAssets().open("laxmi/" + assetImageName)) {
                vImage.setImageDrawable(Drawable.createFromStream(in, null));
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }
}

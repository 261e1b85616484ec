/*
 * Drives the app in Robolectric from its launcher intent through each screen, clicking views and
 * checking the intents, dialogs, toasts and preferences that result. The helpers chain the screens
 * in order, splash to dashboard to settings to images, each taking the next started intent and
 * building that activity from it. Time moves only when idle advances the main looper, so tests
 * idle just long enough for posted work such as the splash delay, ad answers or dialog clicks.
 * offline clears the active network, so isOnline and ad loads both see no connection.
 */
package com.valdario.laxmi.goddess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.fbs.lwp.goddess.laxmimata.diwali.R;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Each job run from the launcher, following the intents that the screens start.
 */
@RunWith(RobolectricTestRunner.class)
public class AppJobsTest {
    /**
     * The application id used by the manifest and the store links, which differs from the Java
     * package of the tests.
     */
    static final String PACKAGE = "com.fbs.lwp.goddess.laxmimata.diwali";
    static final String STORE_WEB = "https://play.google.com/store/apps/details?id=" + PACKAGE;

    static void idle(long millis) {
        // Moves the paused main looper's clock forward and runs every task that falls due within
        // that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static void offline() {
        Application app = RuntimeEnvironment.getApplication();
        // A null active network makes AppUtils.isOnline false and makes ad loads answer as failed.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    /** Starts the activity that from started last, as Android would. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent it returns, so each started activity can be
        // taken only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup runs create, start and resume and makes the activity visible, so its views can be
        // clicked at once.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static SplashActivity launch() {
        Application app = RuntimeEnvironment.getApplication();
        // Goes through the manifest's launcher entry, so changing the launcher activity makes this
        // fail.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
    }

    static DashboardActivity dashboard() {
        SplashActivity splash = launch();
        // 3000 ms outlasts the splash delay, which launchShowsSplashThenDashboard places between
        // 2900 and 3000 ms.
        idle(3000);
        return next(splash, DashboardActivity.class);
    }

    static SettingsActivity settings() {
        DashboardActivity dashboard = dashboard();
        dashboard.findViewById(R.id.txt_setting).performClick();
        return next(dashboard, SettingsActivity.class);
    }

    static ImageActivity images() {
        SettingsActivity settings = settings();
        settings.findViewById(R.id.lin_img).performClick();
        ImageActivity images = next(settings, ImageActivity.class);
        // Lets tasks posted while the screen starts run before tests inspect its pages.
        idle(100);
        return images;
    }

    static void press(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        // AlertDialog dispatches button listeners through a handler message, so the looper must
        // run before the click takes effect.
        idle(10);
    }

    static int shownColor(ImageActivity images) {
        // Reads the bitmap in the first fragment's image_clock view; its pixel at 0,0 tells which
        // asset is shown.
        ImageView shown = images.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.image_clock);
        return ((BitmapDrawable) shown.getDrawable()).getBitmap().getPixel(0, 0);
    }

    static String viewedUri(Activity activity) {
        // Takes the next started intent and returns its data URI.
        return shadowOf(activity).getNextStartedActivity().getData().toString();
    }

    @Test
    public void launchShowsSplashThenDashboard() {
        SplashActivity splash = launch();
        // At 2900 ms nothing has started; the remaining 100 ms passes the splash delay.
        idle(2900);
        assertNull(shadowOf(splash).getNextStartedActivity());
        idle(100);
        assertTrue(splash.isFinishing());
        assertEquals(DashboardActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void settingsOpensImagesOnTheFirstAsset() {
        ImageActivity images = images();
        // The top-left pixel of the first sorted asset, the same value WallpaperTest expects from
        // the wallpaper's default image.
        assertEquals(0xFFC62828, shownColor(images));
    }

    @Test
    public void dashboardBannerIsAddedOnceLoaded() {
        DashboardActivity dashboard = dashboard();
        // The banner's load is answered by a task posted to the main looper, so a short idle lets
        // onAdLoaded add the AdView.
        idle(10);
        FrameLayout placeholder = dashboard.findViewById(R.id.fl_adplaceholder);
        assertTrue(placeholder.getChildAt(0) instanceof AdView);
    }

    @Test
    public void dashboardOfflineShowsPromoBanner() {
        offline();
        DashboardActivity dashboard = dashboard();
        FrameLayout placeholder = dashboard.findViewById(R.id.fl_adplaceholder);
        // With no network the placeholder shows the promo drawable as its background and holds no
        // AdView child.
        assertEquals(R.drawable.promo_banner, shadowOf(placeholder.getBackground()).getCreatedFromResId());
        assertEquals(0, placeholder.getChildCount());
    }

    @Test
    public void settingsBackShowsLoadedInterstitialAndFinishesWhenClosed() {
        SettingsActivity settings = settings();
        // Lets the interstitial's load answer arrive, so the ad is loaded before back is pressed.
        idle(10);
        settings.onBackPressed();
        // Back first shows a dialog and keeps the activity open; the activity finishes only once
        // the following 600 ms of queued tasks have run.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(settings.isFinishing());
        idle(600);
        assertTrue(settings.isFinishing());
    }

    @Test
    public void settingsBackWithoutAdFinishes() {
        offline();
        SettingsActivity settings = settings();
        // Offline, no interstitial has loaded, so back finishes the activity at once.
        settings.onBackPressed();
        assertTrue(settings.isFinishing());
    }

    @Test
    public void rateOpensStorePageFromEachEntry() {
        DashboardActivity dashboard = dashboard();
        // Clicking txt_share shows a dialog and starts nothing until 200 ms have passed; then it
        // opens the market link.
        dashboard.findViewById(R.id.txt_share).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(dashboard).getNextStartedActivity());
        idle(200);
        assertEquals("market://details?id=" + PACKAGE, viewedUri(dashboard));

        // Back on the dashboard shows the rate dialog, whose positive button also opens the market
        // link.
        dashboard.onBackPressed();
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("market://details?id=" + PACKAGE, viewedUri(dashboard));

        SettingsActivity settings = settings();
        // The rate entry in settings opens the market link with no delay.
        settings.findViewById(R.id.lin_rate).performClick();
        assertEquals("market://details?id=" + PACKAGE, viewedUri(settings));
    }

    @Test
    public void rateWithoutStoreAppOpensWebPage() {
        Application app = RuntimeEnvironment.getApplication();
        // With checkActivities on, starting an intent that no activity resolves throws
        // ActivityNotFoundException; only the registered web store URL can open, so the market
        // link must fall back to it.
        shadowOf(app).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_WEB)), browser);
        DashboardActivity dashboard = dashboard();
        dashboard.findViewById(R.id.txt_share).performClick();
        idle(200);
        assertEquals(STORE_WEB, viewedUri(dashboard));
    }

    @Test
    public void moreAppsOpensPublisherPage() {
        SettingsActivity settings = settings();
        settings.findViewById(R.id.lin_more).performClick();
        assertEquals("market://search?q=pub:" + settings.getString(R.string.publisher_id), viewedUri(settings));
    }

    @Test
    public void shareOpensChooserWithStoreLink() {
        DashboardActivity dashboard = dashboard();
        // The chooser intents from both clicks wait in each activity's queue and are checked
        // together below.
        dashboard.findViewById(R.id.txt_more).performClick();
        SettingsActivity settings = settings();
        settings.findViewById(R.id.lin_share).performClick();
        for (Activity activity : new Activity[]{dashboard, settings}) {
            Intent chooser = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            // The chooser carries the actual send intent in EXTRA_INTENT.
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals("text/plain", send.getType());
            assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(STORE_WEB));
        }
    }

    @Test
    public void disclaimerShowsDialog() {
        DashboardActivity dashboard = dashboard();
        dashboard.findViewById(R.id.txt_Disclaimer).performClick();
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(dashboard.getString(R.string.Disclaimer), dialog.getTitle().toString());
        assertEquals(dashboard.getString(R.string.Disclaimer_msg), dialog.getMessage().toString());
    }

    @Test
    public void privacyPolicyOpensOnlyOnline() {
        DashboardActivity dashboard = dashboard();
        dashboard.findViewById(R.id.txt_privacy_policy).performClick();
        PrivacyPolicyActivity policy = next(dashboard, PrivacyPolicyActivity.class);
        WebView webView = policy.findViewById(R.id.webview);
        // policyUrl is read from the activity and compared with the URL its WebView last loaded.
        assertEquals(policy.policyUrl, shadowOf(webView).getLastLoadedUrl());

        // Going offline after the dashboard already exists shows that the network is checked at
        // click time.
        offline();
        dashboard.findViewById(R.id.txt_privacy_policy).performClick();
        assertEquals(dashboard.getString(R.string.connection_required), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(dashboard).getNextStartedActivity());
    }

    @Test
    public void dashboardBackAsksToRateAndExitFinishes() {
        DashboardActivity dashboard = dashboard();
        dashboard.onBackPressed();
        assertFalse(dashboard.isFinishing());
        // The negative button is Exit in the rate dialog, which finishes the dashboard.
        press(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(dashboard.isFinishing());
    }

    @Test
    public void imagesPageAndHideButtonsAtTheEnds() {
        ImageActivity images = images();
        View next = images.findViewById(R.id.img_next);
        View prev = images.findViewById(R.id.img_pre);
        assertEquals(View.GONE, prev.getVisibility());
        // Five clicks walk from page 0 to page 5, with next visible before each click; on page 5
        // next hides, and one prev click returns to page 4.
        for (int i = 0; i < 5; i++) {
            assertEquals(View.VISIBLE, next.getVisibility());
            next.performClick();
        }
        assertEquals(View.GONE, next.getVisibility());
        assertEquals(View.VISIBLE, prev.getVisibility());
        prev.performClick();
        assertEquals(View.VISIBLE, next.getVisibility());
        assertEquals(4, ((ViewPager) images.findViewById(R.id.viewpager)).getCurrentItem());
    }

    @Test
    public void imagesOfflineRefuseNextPastPageFour() {
        offline();
        ImageActivity images = images();
        ViewPager pager = images.findViewById(R.id.viewpager);
        // Offline, the fifth click, made from page 4, is refused: the pager stays on page 4 and a
        // toast explains why.
        for (int i = 0; i < 5; i++) {
            images.findViewById(R.id.img_next).performClick();
        }
        assertEquals(4, pager.getCurrentItem());
        assertEquals(images.getString(R.string.connection_required_for_more), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveStoresTheShownImageName() {
        ImageActivity images = images();
        // One next click shows page 1, whose asset is image2.png; saving stores that name under
        // the key the wallpaper reads.
        images.findViewById(R.id.img_next).performClick();
        images.findViewById(R.id.frame_save).performClick();
        assertEquals("image2.png", PreferenceManager.getDefaultSharedPreferences(images).getString("key_Gifimage", null));
        assertEquals("Image saved successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void imagesBackOfflineAsksAndYesFinishes() {
        offline();
        ImageActivity images = images();
        // Offline, back asks for confirmation, and the positive button finishes the activity.
        images.onBackPressed();
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Are you sure want to back?", dialog.getMessage().toString());
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(images.isFinishing());
    }
}

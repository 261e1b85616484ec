/*
 * Instance wrappers that pass share, rate and more-apps taps to AppUtils; share takes the package
 * name from the activity.
 */
package utils;

import android.app.Activity;

import com.fbs.lwp.goddess.laxmimata.diwali.R;

public class ShareHelper {

    public void share(Activity activity) {
        AppUtils.shareApp(activity, activity.getPackageName());
    }

    public void rateApp(Activity activity, String packageName) {
        AppUtils.rateApp(activity, packageName);
    }

    /**
     * Opens the store's list of the publisher's apps.
     */
    public void moreApps(Activity activity) {
        String publisher = activity.getString(R.string.publisher_id);
        // publisher_id goes into both the market search link and the web developer page.
        AppUtils.openStore(activity, "market://search?q=pub:" + publisher, "https://play.google.com/store/apps/developer?id=" + publisher);
    }
}

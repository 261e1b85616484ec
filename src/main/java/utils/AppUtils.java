/*
 * Holds static helpers for the screens: network checks, short toasts, listing the image assets,
 * and opening store pages or a share chooser. Store links try the market: scheme first and fall
 * back to the web store page through openStore.
 */
package utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.Toast;

import com.fbs.lwp.goddess.laxmimata.diwali.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AppUtils {
    /**
     * Prefix of the web store URL; the package name is appended to it for rate and share links.
     */
    private static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=";

    /**
     * True when the active network is connected.
     */
    public static boolean isOnline(Context context) {
        // getActiveNetworkInfo returns null when there is no active network, and that counts as
        // offline.
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    public static boolean isNetworkAvailable(Context context) {
        return isOnline(context);
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * The file names in assets "laxmi/", sorted; empty when the folder can't be read.
     */
    public static List<String> getImageNames(Context context) {
        try {
            String[] names = context.getAssets().list("laxmi");
            // Sorting makes index 0 the same first image whatever order the asset manager lists
            // the names in.
            Arrays.sort(names);
            // Arrays.asList gives a fixed-size list backed by the array, so callers can't add or
            // remove names.
            return Arrays.asList(names);
        } catch (IOException ex) {
            ex.printStackTrace();
            return new ArrayList<>();
        }
    }

    public static void rateApp(Activity activity, String packageName) {
        openStore(activity, "market://details?id=" + packageName, STORE_PAGE + packageName);
    }

    /**
     * Opens the store app at marketLink, or the web page at webLink when no app handles it.
     */
    static void openStore(Activity activity, String marketLink, String webLink) {
        try {
            // With no app for the market: scheme this throws ActivityNotFoundException, and the
            // same details page is then opened as a web link.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(marketLink)));
        } catch (ActivityNotFoundException ex) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webLink)));
        }
    }

    public static void shareApp(Activity activity, String packageName) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The shared text is the app name, a newline and the web store URL for packageName.
        intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.app_name) + "\n" + STORE_PAGE + packageName);
        activity.startActivity(Intent.createChooser(intent, "Share via"));
    }
}

/*
 * Builds and shows the app's three alert dialogs, each tied to the activity that asks for it: a
 * plain notice, a rate-or-exit choice and a confirm-to-leave choice. The buttons act on that
 * activity only through AppUtils.rateApp or finish.
 */
package utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class DialogHelper {

    public void showDisclaimer(Activity activity, String title, String message) {
        // A null listener makes OK simply dismiss the dialog.
        new AlertDialog.Builder(activity).setTitle(title).setMessage(message).setPositiveButton("OK", null).show();
    }

    /**
     * Rate opens the app's store page; Exit finishes the activity.
     */
    public void showRateDialog(final Activity activity, String title, String message) {
        new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setPositiveButton("Rate", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Rate leaves the activity open; only Exit ends it.
                        AppUtils.rateApp(activity, activity.getPackageName());
                    }
                })
                .setNegativeButton("Exit", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                })
                .show();
    }

    /**
     * Yes finishes the activity; No only dismisses the dialog.
     */
    public void showBackDialog(final Activity activity, String title, String message, boolean cancelable) {
        // cancelable decides whether back or a touch outside can dismiss the dialog without
        // pressing either button.
        new AlertDialog.Builder(activity).setTitle(title).setMessage(message).setCancelable(cancelable)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                })
                .setNegativeButton("No", null)
                .show();
    }
}

// Stand-in for the ads SDK (not served here): an interstitial. It is loading between d() and
// the answer, loaded after a filled answer, and showing it reports it opened, then closed.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class l {
    private final Context context;
    private c_2 listener;
    private boolean loading;
    private boolean loaded;

    public l(Context context) {
        this.context = context;
    }

    /** Sets the ad unit id. */
    public void g(String adUnitId) {
    }

    /** Sets the listener. */
    public void e(c_2 listener) {
        this.listener = listener;
    }

    /** Loads an interstitial. */
    public void d(AdRequest request) {
        loading = true;
        o.answerLoad(context, filled -> {
            loading = false;
            loaded = filled;
            o.report(listener, filled);
        });
    }

    /** Whether an interstitial is loaded. */
    public boolean b() {
        return loaded;
    }

    /** Whether a load is running. */
    public boolean c() {
        return loading;
    }

    /** Shows the loaded interstitial; the stand-in closes it at once. */
    public void j() {
        if (!loaded) {
            return;
        }
        loaded = false;
        if (listener != null) {
            listener.m();
            new Handler(Looper.getMainLooper()).post(listener::f);
        }
    }
}

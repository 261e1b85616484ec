// Stand-in for the ads SDK's entry point (the SDK is not served here and an ad service is not
// rebuilt). It sends nothing anywhere: a load is answered later on the main looper, filled when
// the device has a network and failed when it has none.
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;

public class MobileAds {

    /** The stand-in has nothing to set up. */
    public static void initialize(Context context) {
    }

    /** The stand-in serves no ads, so test devices change nothing. */
    public static void setRequestConfiguration(RequestConfiguration configuration) {
    }

    /** Hands whether the load was filled to onAnswer on the main looper, never inside the call. */
    static void answerLoad(Context context, Consumer<Boolean> onAnswer) {
        NetworkInfo network = context.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        boolean filled = network != null && network.isConnected();
        new Handler(Looper.getMainLooper()).post(() -> onAnswer.accept(filled));
    }

    static void report(AdListener listener, boolean filled) {
        if (listener == null) {
            return;
        }
        if (filled) {
            listener.onAdLoaded();
        } else {
            listener.onAdFailedToLoad(new LoadAdError());
        }
    }
}

// Stand-in for the ads SDK (not served here): the interstitial under its second name.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd extends l {

    public InterstitialAd(Context context) {
        super(context);
    }

    public void loadAd(AdRequest request) {
        d(request);
    }

    public void setAdListener(c_2 listener) {
        e(listener);
    }
}

// Stand-in for the ads SDK (not served here): a banner view that shows the word "Ad" and is
// filled or failed as MobileAds.answerLoad tells.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.TextView;

public class AdView extends TextView {
    private AdListener listener;

    public AdView(Context context) {
        super(context);
        setText("Ad");
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize size) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** The listener set by then hears the answer. */
    public void loadAd(AdRequest request) {
        MobileAds.answerLoad(getContext(), filled -> MobileAds.report(listener, filled));
    }

    public void destroy() {
    }

    public void pause() {
    }

    public void resume() {
    }
}

// Stand-in for the ads SDK (not served here): a banner view that shows the word "Ad" and is
// filled or failed as o.answerLoad tells.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.TextView;

public class h extends TextView {
    private c_2 listener;

    public h(Context context) {
        super(context);
        setText("Ad");
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(f size) {
    }

    public void setAdListener(c_2 listener) {
        this.listener = listener;
    }

    /** Loads an ad; the listener set by then hears the answer. */
    public void b(AdRequest request) {
        o.answerLoad(getContext(), filled -> o.report(listener, filled));
    }

    /** Destroy. */
    public void a() {
    }

    /** Pause. */
    public void c() {
    }

    /** Resume. */
    public void d() {
    }
}

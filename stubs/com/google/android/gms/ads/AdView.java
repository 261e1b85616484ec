// Stand-in for the ads SDK (not served here): the banner view under its second name.
package com.google.android.gms.ads;

import android.content.Context;

public class AdView extends h {

    public AdView(Context context) {
        super(context);
    }

    public void loadAd(AdRequest request) {
        b(request);
    }
}

// Stand-in for the ads SDK (not served here): the banner size under its second name.
package com.google.android.gms.ads;

public class AdSize extends f {

    public AdSize(int width, int height) {
        super(width, height);
    }
}

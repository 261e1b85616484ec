// Stand-in for the ads SDK (not served here): a banner's size; -1 as width fills the parent.
package com.google.android.gms.ads;

public class AdSize {
    /** The standard banner. */
    public static final AdSize BANNER = new AdSize(320, 50);

    public AdSize(int width, int height) {
    }
}

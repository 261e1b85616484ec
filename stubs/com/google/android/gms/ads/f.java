// Stand-in for the ads SDK (not served here): a banner's size; -1 as width fills the parent.
package com.google.android.gms.ads;

public class f {
    /** The standard banner. */
    public static final f g = new f(320, 50);

    public f(int width, int height) {
    }
}

// Stand-in for the ads SDK (not served here): the listener of a banner or an interstitial.
package com.google.android.gms.ads;

public class c_2 {

    /** The ad was closed. */
    public void f() {
    }

    /** The load failed. */
    public void i(m error) {
    }

    /** The ad was loaded. */
    public void l() {
    }

    /** The ad was opened. */
    public void m() {
    }
}

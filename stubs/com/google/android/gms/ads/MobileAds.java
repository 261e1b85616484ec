// Stand-in for the ads SDK (not served here): the entry point under its second name.
package com.google.android.gms.ads;

public class MobileAds extends o {

    /** The stand-in serves no ads, so test devices change nothing. */
    public static void setRequestConfiguration(RequestConfiguration configuration) {
    }
}

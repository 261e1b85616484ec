// Stand-in for the ads SDK (not served here): the error of a failed load.
package com.google.android.gms.ads;

public class LoadAdError {
}

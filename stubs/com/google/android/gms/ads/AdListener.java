// Stand-in for the ads SDK (not served here): the ad listener under its second name.
package com.google.android.gms.ads;

public class AdListener extends c_2 {
}

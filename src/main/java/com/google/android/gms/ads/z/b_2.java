/*
 * Deprecated interface with one String getter and one int getter.
 */
package com.google.android.gms.ads.z;

@Deprecated
public interface b_2 {
    String A();

    int C();
}

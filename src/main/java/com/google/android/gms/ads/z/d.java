/*
 * Deprecated interface: six no-argument methods, one taking an int, one taking b_2.
 */
package com.google.android.gms.ads.z;

@Deprecated
public interface d {
    void I();

    void J();

    void Y();

    void d0();

    void e0(int value);

    void g0();

    void n0();

    void o0(b_2 item);
}

/*
 * Android IInterface subtype whose getters return strings, a list, a video controller and other
 * types.
 */
package com.google.android.gms.internal.ads;

import android.os.IInterface;

import java.util.List;

public interface l1 extends IInterface {
    z0 M();

    String a();

    u0 b();

    String c();

    String d();

    List e();

    cc getVideoController();

    String k();

    c.a.b.a.b.a_2 v();
}

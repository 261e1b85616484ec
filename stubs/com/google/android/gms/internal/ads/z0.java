// Stand-in for the ads SDK (not served here): a type that l1 names; nothing calls it.
package com.google.android.gms.internal.ads;

public interface z0 {
}

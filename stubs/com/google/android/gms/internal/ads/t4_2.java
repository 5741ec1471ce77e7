/* Stand-in for Google Mobile Ads internals (an ad service, not rebuilt; minified names, not served): only the members the R8 merges in the project implement or call. */
package com.google.android.gms.internal.ads;

/** A queue (minified): s adds an item. */
public class t4_2 {
    public final java.util.List<zzfmw> items = new java.util.ArrayList<>();

    public static void s(t4_2 owner, zzfmw item) {
        owner.items.add(item);
    }
}

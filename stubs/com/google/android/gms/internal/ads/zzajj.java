/* Stand-in for Google Mobile Ads internals (an ad service, not rebuilt; minified names, not served): only the members the R8 merges in the project implement or call. */
package com.google.android.gms.internal.ads;

import android.util.SparseBooleanArray;

/** A set of event flags (a), and how many there are (a()). */
public class zzajj {
    public final SparseBooleanArray a = new SparseBooleanArray();

    public int a() {
        return a.size();
    }
}

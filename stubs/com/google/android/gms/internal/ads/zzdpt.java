/* Stand-in for Google Mobile Ads internals (an ad service, not rebuilt; minified names, not served): only the members the R8 merges in the project implement or call. */
package com.google.android.gms.internal.ads;

/** A native ad controller: its click position holder (a.a). */
public class zzdpt {
    public static class Position {
        public Object a;
    }

    public final Position a = new Position();
}

/* Stand-in for Google Mobile Ads internals (an ad service, not rebuilt; minified names, not served): only the members the R8 merges in the project implement or call. */
package com.google.android.gms.internal.ads;

/** Its listeners (d.c). */
public class zzelv {
    public interface Failure {
        void y0(zzbcr error);
    }

    public static class Holder {
        public Failure c;
    }

    public final Holder d = new Holder();
}

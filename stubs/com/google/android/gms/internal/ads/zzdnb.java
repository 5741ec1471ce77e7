/* Stand-in for Google Mobile Ads internals (an ad service, not rebuilt; minified names, not served): only the members the R8 merges in the project implement or call. */
package com.google.android.gms.internal.ads;

/** A native ad presenter: its reporter (a), request (b), ad (d). */
public class zzdnb {
    public interface Reporter {
        void zzw(Object viewId, String type, boolean attached);
    }

    public interface Ad {
        Object h();

        int t();
    }

    public static class Request {
        public Object f;
    }

    public Reporter a;
    public final Request b = new Request();
    public Ad d;
}

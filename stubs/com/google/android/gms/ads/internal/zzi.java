/* Stand-in for Google Mobile Ads internals (an ad service, not rebuilt; minified names, not served): only the members the R8 merges in the project implement or call. */
package com.google.android.gms.ads.internal;

/** A request's timing reporter (h). */
public class zzi {
    public interface Reporter {
        void a(int code, long elapsedMs);

        void e(int code, long elapsedMs, Object first, Object second, Object third, String id);
    }

    public Reporter h;
}

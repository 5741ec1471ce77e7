/* Stand-in for Google Mobile Ads internals (an ad service, not rebuilt; minified names, not served): only the members the R8 merges in the project implement or call. */
package com.google.android.gms.internal.ads;

/** A URL handler: its opener (a). */
public class zzcng {
    public interface Opener {
        void a(android.net.Uri uri);
    }

    public Opener a;
}

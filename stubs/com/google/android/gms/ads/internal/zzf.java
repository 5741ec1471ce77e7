/* Stand-in for Google Mobile Ads internals (an ad service, not rebuilt; minified names, not served): only the members the R8 merges in the project implement or call. */
package com.google.android.gms.ads.internal;

import com.google.android.gms.internal.ads.zzcay;
import com.google.android.gms.internal.ads.zzfrd;

/** Loads for a request (r) and is told a view (zza). */
public interface zzf {
    zzfrd r(zzcay request);

    void zza(android.view.View view);
}

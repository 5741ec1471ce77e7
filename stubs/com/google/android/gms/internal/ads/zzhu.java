/* Stand-in for Google Mobile Ads internals (an ad service, not rebuilt; minified names, not served): only the members the R8 merges in the project implement or call. */
package com.google.android.gms.internal.ads;

import android.os.Bundle;

/** Told each event before it is logged (an event interceptor). */
public interface zzhu {
    void a(String origin, String name, Bundle params, long timestamp);
}

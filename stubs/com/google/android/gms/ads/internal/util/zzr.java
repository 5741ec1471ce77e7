/* Stand-in for Google Mobile Ads internals (an ad service, not rebuilt; minified names, not served): only the members the R8 merges in the project implement or call. */
package com.google.android.gms.ads.internal.util;

import android.content.Context;

public final class zzr {
    /** The main thread's handler. */
    public static final android.os.Handler zza = new android.os.Handler(android.os.Looper.getMainLooper());

    /** Keeps the user agent the web view reported. */
    public static void zzN(Context context, String key, String userAgent) {
        context.getSharedPreferences("admob_user_agent", Context.MODE_PRIVATE).edit().putString(key, userAgent).apply();
    }
}

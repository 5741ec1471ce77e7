/* Stand-in for Google Mobile Ads internals (an ad service, not rebuilt; minified names, not served): only the members the R8 merges in the project implement or call. */
package com.google.android.gms.ads.internal.util;

import android.content.Context;

public final class zzr {
    /** Keeps the user agent the web view reported. */
    public static void zzN(Context context, String key, String userAgent) {
        context.getSharedPreferences("admob_user_agent", Context.MODE_PRIVATE).edit().putString(key, userAgent).apply();
    }
}

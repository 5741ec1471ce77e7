/* Stand-in for Google Mobile Ads internals (an ad service, not rebuilt; minified names, not served): only the members ads/view uses or overrides. */
package com.google.android.gms.internal.ads;

import android.os.Handler;
import android.os.Looper;

public final class zzakz {
    /** The platform's API level. */
    public static final int a = android.os.Build.VERSION.SDK_INT;

    /** A handler on the calling thread's looper (or the main one), with the callback. */
    public static Handler o(Handler.Callback callback) {
        Looper looper = Looper.myLooper();
        return new Handler(looper != null ? looper : Looper.getMainLooper(), callback);
    }
}

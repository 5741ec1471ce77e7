/* Stand-in for Play services' dynamite module loader (not served): the members ads/view/NativeAdViewFactory uses. */
package com.google.android.gms.dynamite;

import android.content.Context;
import android.os.IBinder;

/** A module loaded from Play services; there is none here, so loading fails. */
public class DynamiteModule {
    /** The prefer-remote loading strategy. */
    public static final Object b = new Object();

    public static DynamiteModule d(Context context, Object strategy, String moduleId) throws Exception {
        throw new Exception("No acceptable module " + moduleId + " found");
    }

    public IBinder c(String className) {
        return null;
    }
}

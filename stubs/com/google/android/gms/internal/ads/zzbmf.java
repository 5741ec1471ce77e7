/* Stand-in for Google Mobile Ads internals (an ad service, not rebuilt; minified names, not served): only the members the R8 merges in the project implement or call. */
package com.google.android.gms.internal.ads;

import android.os.IBinder;

public final class zzbmf {
    /** The delegate behind a binder. */
    public static zzbmg m3(IBinder binder) {
        return binder == null ? null : new zzbme(binder);
    }
}

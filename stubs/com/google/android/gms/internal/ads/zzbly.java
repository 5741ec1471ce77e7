/* Stand-in for Google Mobile Ads internals (an ad service, not rebuilt; minified names, not served): only the members the R8 merges in the project implement or call. */
package com.google.android.gms.internal.ads;

import android.os.IBinder;

/** A delegate across the service boundary. */
public class zzbly implements zzbma {
    public final IBinder binder;

    public zzbly(IBinder binder) {
        this.binder = binder;
    }

    @Override
    public void m1(com.google.android.gms.dynamic.ObjectWrapper<?> scaleType) throws android.os.RemoteException {
        throw new android.os.RemoteException("no remote delegate here");
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }
}

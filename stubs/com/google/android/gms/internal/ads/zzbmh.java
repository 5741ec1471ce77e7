/* Stand-in for Google Mobile Ads internals (an ad service, not rebuilt; minified names, not served): only the members the R8 merges in the project implement or call. */
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.RemoteException;

import com.google.android.gms.dynamic.ObjectWrapper;

/** The holder creator across the service boundary. */
public class zzbmh implements zzbmj {
    public final IBinder binder;

    public zzbmh(IBinder binder) {
        this.binder = binder;
    }

    @Override
    public IBinder d0(ObjectWrapper<?> view, ObjectWrapper<?> first, ObjectWrapper<?> second) throws RemoteException {
        throw new RemoteException("no remote creator here");
    }
}

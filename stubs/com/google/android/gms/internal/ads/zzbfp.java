/* Stand-in for Google Mobile Ads internals (an ad service, not rebuilt; minified names, not served): only the members the R8 merges in the project implement or call. */
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

import com.google.android.gms.dynamic.ObjectWrapper;

/** The client API. */
public interface zzbfp {
    Object zzi(ObjectWrapper<?> context, zzbdd config, String name, int version) throws RemoteException;

    Object zze(ObjectWrapper<?> layout, ObjectWrapper<?> secondLayout) throws RemoteException;

    Object zzj(ObjectWrapper<?> view, ObjectWrapper<?> first, ObjectWrapper<?> second) throws RemoteException;
}

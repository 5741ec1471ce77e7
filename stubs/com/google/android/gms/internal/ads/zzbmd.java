/* Stand-in for Google Mobile Ads internals (an ad service, not rebuilt; minified names, not served): only the members the R8 merges in the project implement or call. */
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.RemoteException;

import com.google.android.gms.dynamic.ObjectWrapper;

/** Makes a native ad view's delegate. */
public interface zzbmd {
    IBinder G2(ObjectWrapper<?> context, ObjectWrapper<?> layout, ObjectWrapper<?> secondLayout, int version) throws RemoteException;
}

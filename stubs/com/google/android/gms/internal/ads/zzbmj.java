/* Stand-in for Google Mobile Ads internals (an ad service, not rebuilt; minified names, not served): only the members the R8 merges in the project implement or call. */
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.RemoteException;

import com.google.android.gms.dynamic.ObjectWrapper;

/** Makes a native ad view holder's delegate. */
public interface zzbmj {
    IBinder d0(ObjectWrapper<?> view, ObjectWrapper<?> first, ObjectWrapper<?> second) throws RemoteException;
}

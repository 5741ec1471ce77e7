/* Stand-in for Google Mobile Ads internals (an ad service, not rebuilt; minified names, not served): only the members the R8 merges in the project implement or call. */
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

/** An adapter's load callback across the service boundary. */
public interface zzbwt {
    void d(Object error) throws RemoteException;

    void b(String error) throws RemoteException;

    void zze() throws RemoteException;
}

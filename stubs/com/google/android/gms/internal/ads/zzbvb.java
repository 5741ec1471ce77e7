/* Stand-in for Google Mobile Ads internals (an ad service, not rebuilt; minified names, not served): only the members the R8 merges in the project implement or call. */
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

/** The mediation callback an adapter's results go to. */
public interface zzbvb {
    void C2(Object error) throws RemoteException;

    void c3(int code, String message) throws RemoteException;

    void k(int code) throws RemoteException;

    void zzj() throws RemoteException;
}

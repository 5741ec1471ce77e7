/* Stand-in for Google Mobile Ads internals (an ad service, not rebuilt; minified names, not served): only the members the R8 merges in the project implement or call. */
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

/** Told the generated signals (F0) or why there are none (a). */
public interface zzcez {
    void a(String error) throws RemoteException;

    void F0(String query, String request, Object extras) throws RemoteException;
}

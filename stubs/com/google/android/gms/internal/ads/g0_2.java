/* Stand-in for Google Mobile Ads internals (an ad service, not rebuilt; minified names, not served): only the members the R8 merges in the project implement or call. */
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

/** The broker's way to an ad object (minified): a the local fallback, b the remote one, c through the client API. */
public abstract class g0_2 {
    public abstract Object a();

    public abstract Object b();

    public abstract Object c(zzbfp api) throws RemoteException;
}

/* Stand-in for Google Mobile Ads internals (an ad service, not rebuilt; minified names, not served): only the members the R8 merges in the project implement or call. */
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

/** A rewarded ad's callback holder: its callback (a). */
public class zzbwl {
    public interface Callback {
        void k(Object reward) throws RemoteException;
    }

    public Callback a;
}

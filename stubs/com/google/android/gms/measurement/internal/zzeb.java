/* Stand-in for Play services measurement (inside an unserved build; minified names): only the members the R8 merges in the project call. */
package com.google.android.gms.measurement.internal;

import android.os.RemoteException;

/** The measurement service: r1 tells it measurement is enabled. */
public interface zzeb {
    void r1(zzp params) throws RemoteException;
}

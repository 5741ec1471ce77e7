/* Stand-in for Play services measurement (inside an unserved build; minified names): only the members the R8 merges in the project call. */
package com.google.android.gms.internal.measurement;

import android.os.Bundle;
import android.os.RemoteException;

/** An event interceptor across the service boundary. */
public interface zzci {
    void Q(String origin, String name, Bundle params, long timestamp) throws RemoteException;
}

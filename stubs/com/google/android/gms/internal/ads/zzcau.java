/* Stand-in for Google Mobile Ads internals (an ad service, not rebuilt; minified names, not served): only the members the R8 merges in the project implement or call. */
package com.google.android.gms.internal.ads;

/** A cache service's client across the service boundary. */
public interface zzcau {
    void Y(Object error) throws android.os.RemoteException;

    void b2(android.os.ParcelFileDescriptor file) throws android.os.RemoteException;
}

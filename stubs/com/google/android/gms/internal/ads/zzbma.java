/* Stand-in for Google Mobile Ads internals (an ad service, not rebuilt; minified names, not served): only the members the R8 merges in the project implement or call. */
package com.google.android.gms.internal.ads;

/** A native ad view delegate. */
public interface zzbma extends android.os.IInterface {
    /** Sets the media view's image scale type. */
    void m1(com.google.android.gms.dynamic.ObjectWrapper<?> scaleType) throws android.os.RemoteException;
}

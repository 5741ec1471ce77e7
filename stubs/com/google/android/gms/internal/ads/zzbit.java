/* Stand-in for Google Mobile Ads internals (an ad service, not rebuilt; minified names, not served): only the members the R8 merges in the project implement or call. */
package com.google.android.gms.internal.ads;

/** A flag (of type T); as a flag store, d reads a flag's value. */
public class zzbit<T> {
    public Object d(Object flag) {
        return null;
    }
}

/* Stand-in for Play services measurement (inside an unserved build; minified names): only the members the R8 merges in the project call. */
package com.google.android.gms.measurement.internal;

/** The service's uploader holder (a). */
public class zzgn {
    public zzks a = new zzks();
}

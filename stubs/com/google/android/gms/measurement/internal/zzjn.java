/* Stand-in for Play services measurement (inside an unserved build; minified names): only the members the R8 merges in the project call. */
package com.google.android.gms.measurement.internal;

/** A connection to the service: whether it is connecting (a) and its client (c). */
public class zzjn {
    public boolean a;
    public zzjo c = new zzjo();
}

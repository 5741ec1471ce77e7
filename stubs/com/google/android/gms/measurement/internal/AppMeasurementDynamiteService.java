/* Stand-in for Play services measurement (inside an unserved build; minified names): only the members the R8 merges in the project call. */
package com.google.android.gms.measurement.internal;

/** The measurement service: its logger (a). */
public class AppMeasurementDynamiteService {
    public zzfv a;
}

/* Stand-in for Play services measurement (inside an unserved build; minified names): only the members the R8 merges in the project call. */
package com.google.android.gms.measurement.internal;

/** The measurement settings: L is a string setting. */
public final class zzdy {
    public static final zzdx L = new zzdx("measurement.app_instance_id", "");
}

/* Stand-in for a Play services measurement internal type (not served); only its name is used. */
package com.google.android.gms.measurement.internal;

public class zzaa {
}

/* Stand-in for Play services measurement's script runtime (not served) under the renamed name data/store/AdAdapter2 implements. */
package app.support;

import com.google.android.gms.internal.measurement.zzap;
import com.google.android.gms.internal.measurement.zzg;

/** Binds a value in a scope: the scope it gives back. */
public interface TaskCallback {
    zzg handle(zzap value);
}

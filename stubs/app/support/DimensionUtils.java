/* Stand-in for Play services measurement (inside an unserved build): the activity lifecycle callbacks whose tasks are in app/support. */
package app.support;

/** Tells the measurement client of the app's activities. */
public class DimensionUtils {
    public final com.google.android.gms.internal.measurement.zzee measurement;

    public DimensionUtils(com.google.android.gms.internal.measurement.zzee measurement) {
        this.measurement = measurement;
    }
}

/*
 * Wraps one of three measurement service calls selected by constructor: logging health data with a
 * message and an object, asking for the maximum user properties for an origin, or passing an
 * activity's saved-instance-state request with a reply callback. subject and payload hold
 * different types per kind, and a() casts them back on that basis. Only the health-data
 * constructor passes false to the base constructor; the other two pass true.
 */
package app.support;

import android.app.Activity;
import android.os.RemoteException;

import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.measurement.zzbz;
import com.google.android.gms.internal.measurement.zzcc;
import com.google.android.gms.internal.measurement.zzee;

import java.util.Objects;

public final class HealthDataTask extends com.google.android.gms.internal.measurement.b_2 {
    // 0: log health data, 1: max user properties, 2: activity save instance state
    public final int kind;
    public final Object subject;
    public final Object payload;
    /**
     * A zzee for kinds 0 and 1, and a DimensionUtils for kind 2.
     */
    public final Object owner;

    public HealthDataTask(zzee measurement, String message, Object data) {
        super(measurement, false);
        this.kind = 0;
        this.owner = measurement;
        this.subject = message;
        this.payload = data;
    }

    @Override // com.google.android.gms.internal.measurement.b_2
    public void b() {
        // Only kind 1 answers its callback here, with null; the kind 2 callback goes to the
        // service instead.
        switch (this.kind) {
            case 1:
                ((zzbz) this.payload).z(null);
                return;
            default:
                return;
        }
    }

    @Override // com.google.android.gms.internal.measurement.b_2
    public final void a() throws RemoteException {
        switch (this.kind) {
            case 0: {
                zzcc service = ((zzee) this.owner).h;
                Objects.requireNonNull(service, "null reference");
                // The data object is wrapped and sent with the fixed value 5 and two wrappers
                // around null.
                service.logHealthData(5, (String) this.subject, new ObjectWrapper<>(this.payload), new ObjectWrapper<>(null), new ObjectWrapper<>(null));
                return;
            }
            case 1: {
                zzcc service = ((zzee) this.owner).h;
                Objects.requireNonNull(service, "null reference");
                service.getMaxUserProperties((String) this.subject, (zzbz) this.payload);
                return;
            }
            default: {
                zzcc service = ((DimensionUtils) this.owner).measurement.h;
                Objects.requireNonNull(service, "null reference");
                Activity activity = (Activity) this.subject;
                service.onActivitySaveInstanceState(new ObjectWrapper<>(activity), (zzbz) this.payload, this.b);
                return;
            }
        }
    }

    public HealthDataTask(zzee measurement, String origin, zzbz callback) {
        super(measurement, true);
        this.kind = 1;
        this.owner = measurement;
        this.subject = origin;
        this.payload = callback;
    }

    public HealthDataTask(DimensionUtils callbacks, Activity activity, zzbz callback) {
        super(callbacks.measurement, true);
        this.kind = 2;
        this.owner = callbacks;
        this.subject = activity;
        this.payload = callback;
    }
}

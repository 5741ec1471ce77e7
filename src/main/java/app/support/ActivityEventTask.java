/*
 * Carries one of three measurement service calls, fixed by the constructor used: ending an ad unit
 * exposure for an id, asking for the current screen name through a callback, or reporting an
 * activity resume. argument holds a String, a zzbz or an Activity to match kind, and a() casts it
 * back on that basis. Every branch first fetches the zzcc service and stops with a
 * NullPointerException reading "null reference" when it is absent.
 */
package app.support;

import android.app.Activity;
import android.os.RemoteException;

import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.measurement.zzbz;
import com.google.android.gms.internal.measurement.zzcc;
import com.google.android.gms.internal.measurement.zzee;

import java.util.Objects;

public final class ActivityEventTask extends com.google.android.gms.internal.measurement.b_2 {
    // 0: end ad unit exposure, 1: current screen name, 2: activity resumed
    public final int kind;
    /**
     * A zzee for kinds 0 and 1, and a DimensionUtils for kind 2.
     */
    public final Object owner;
    public final Object argument;

    public ActivityEventTask(zzee measurement, zzbz callback) {
        super(measurement, true);
        this.kind = 1;
        this.owner = measurement;
        this.argument = callback;
    }

    @Override // com.google.android.gms.internal.measurement.b_2
    public final void a() throws RemoteException {
        switch (this.kind) {
            case 0: {
                zzcc service = ((zzee) this.owner).h;
                Objects.requireNonNull(service, "null reference");
                service.endAdUnitExposure((String) this.argument, this.b);
                return;
            }
            case 1: {
                zzcc service = ((zzee) this.owner).h;
                Objects.requireNonNull(service, "null reference");
                service.getCurrentScreenName((zzbz) this.argument);
                return;
            }
            default: {
                // For kind 2 the service is reached through the DimensionUtils' measurement object
                // rather than directly.
                zzcc service = ((DimensionUtils) this.owner).measurement.h;
                Objects.requireNonNull(service, "null reference");
                Activity activity = (Activity) this.argument;
                service.onActivityResumed(new ObjectWrapper<>(activity), this.b);
                return;
            }
        }
    }

    @Override // com.google.android.gms.internal.measurement.b_2
    public void b() {
        // Only the screen-name request has a callback, so only kind 1 is answered here, with null.
        switch (this.kind) {
            case 1:
                ((zzbz) this.argument).z(null);
                return;
            default:
                return;
        }
    }

    public ActivityEventTask(zzee measurement, String adUnitId) {
        super(measurement, true);
        this.kind = 0;
        this.owner = measurement;
        this.argument = adUnitId;
    }

    public ActivityEventTask(DimensionUtils callbacks, Activity activity) {
        super(callbacks.measurement, true);
        this.kind = 2;
        this.owner = callbacks;
        this.argument = activity;
    }
}

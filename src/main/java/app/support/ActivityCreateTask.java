/*
 * Queues one of two measurement service calls, chosen by the constructor used: a perform-action
 * request carrying a bundle and a reply callback, or an activity-created notice. Each constructor
 * fixes kind, and a() switches on it to cast owner and target back to the types that constructor
 * stored. Both branches read the zzcc service first and stop with a NullPointerException reading
 * "null reference" if it is not set.
 */
package app.support;

import android.app.Activity;
import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.measurement.zzbz;
import com.google.android.gms.internal.measurement.zzcc;
import com.google.android.gms.internal.measurement.zzee;

import java.util.Objects;

public final class ActivityCreateTask extends com.google.android.gms.internal.measurement.b_2 {
    // 0: perform action, 1: activity created
    public final int kind;
    public final Bundle extras;
    public final Object target;
    /**
     * Holds a zzee for kind 0 and a DimensionUtils for kind 1, and a() casts it on that basis.
     */
    public final Object owner;

    public ActivityCreateTask(zzee measurement, Bundle bundle, zzbz callback) {
        super(measurement, true);
        this.kind = 0;
        this.owner = measurement;
        this.extras = bundle;
        this.target = callback;
    }

    @Override // com.google.android.gms.internal.measurement.b_2
    public void b() {
        // Only the kind 0 callback is answered here, with a null result; kind 1 has no callback.
        switch (this.kind) {
            case 0:
                ((zzbz) this.target).z(null);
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
                service.performAction(this.extras, (zzbz) this.target, this.a);
                return;
            }
            default: {
                // only the screen service bundle is passed on
                Bundle bundle;
                // A null bundle stays null. A non-null one becomes a fresh bundle with at most the
                // screen service entry: extras mapping that key to a Bundle plus other keys yield
                // only that entry, while a non-Bundle value yields an empty bundle.
                if (this.extras != null) {
                    bundle = new Bundle();
                    if (this.extras.containsKey("com.google.app_measurement.screen_service")) {
                        Object screenService = this.extras.get("com.google.app_measurement.screen_service");
                        if (screenService instanceof Bundle) {
                            bundle.putBundle("com.google.app_measurement.screen_service", (Bundle) screenService);
                        }
                    }
                } else {
                    bundle = null;
                }
                zzcc service = ((DimensionUtils) this.owner).measurement.h;
                Objects.requireNonNull(service, "null reference");
                Activity activity = (Activity) this.target;
                service.onActivityCreated(new ObjectWrapper<>(activity), bundle, this.b);
                return;
            }
        }
    }

    public ActivityCreateTask(DimensionUtils callbacks, Bundle bundle, Activity activity) {
        super(callbacks.measurement, true);
        this.kind = 1;
        this.owner = callbacks;
        this.extras = bundle;
        this.target = activity;
    }
}

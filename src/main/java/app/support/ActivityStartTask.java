/*
 * Reports an activity start or destruction to the measurement service, reached through the
 * DimensionUtils owner's measurement object. The caller picks the event with kind: 0 means started
 * and every other value means destroyed, so kind 1 or 7 both send onActivityDestroyed. The
 * activity goes in an ObjectWrapper, and a missing service throws a NullPointerException before
 * the call.
 */
package app.support;

import android.app.Activity;
import android.os.RemoteException;

import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.measurement.zzcc;

import java.util.Objects;

public final class ActivityStartTask extends com.google.android.gms.internal.measurement.b_2 {
    // 0: activity started, otherwise activity destroyed
    public final int kind;
    public final Activity activity;
    public final DimensionUtils owner;

    public ActivityStartTask(DimensionUtils callbacks, Activity activity, int kind) {
        super(callbacks.measurement, true);
        this.kind = kind;
        this.owner = callbacks;
        this.activity = activity;
    }

    @Override // com.google.android.gms.internal.measurement.b_2
    public final void a() throws RemoteException {
        switch (this.kind) {
            case 0: {
                zzcc service = this.owner.measurement.h;
                Objects.requireNonNull(service, "null reference");
                service.onActivityStarted(new ObjectWrapper<>(this.activity), this.b);
                return;
            }
            default: {
                zzcc service = this.owner.measurement.h;
                Objects.requireNonNull(service, "null reference");
                service.onActivityDestroyed(new ObjectWrapper<>(this.activity), this.b);
                return;
            }
        }
    }
}

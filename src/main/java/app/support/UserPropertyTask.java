/*
 * Sends either a user-properties query or a single user-property update to the measurement
 * service, and the constructor used fixes kind. For kind 0 the value field holds the zzbz callback
 * that gets the answer; for kind 1 it holds the property value, which a() wraps in an
 * ObjectWrapper. Both branches need the zzee's zzcc service and throw a NullPointerException
 * reading "null reference" when it is missing.
 */
package app.support;

import android.os.RemoteException;

import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.measurement.zzbz;
import com.google.android.gms.internal.measurement.zzcc;
import com.google.android.gms.internal.measurement.zzee;

import java.util.Objects;

public final class UserPropertyTask extends com.google.android.gms.internal.measurement.b_2 {
    // 0: get user properties, 1: set user property
    public final int kind;
    public final String origin;
    public final String name;
    public final Object value;
    public final boolean flag;
    public final zzee owner;

    public UserPropertyTask(zzee measurement, String origin, String name, Object value, boolean flag) {
        super(measurement, true);
        this.kind = 1;
        this.owner = measurement;
        this.origin = origin;
        this.name = name;
        this.value = value;
        this.flag = flag;
    }

    @Override // com.google.android.gms.internal.measurement.b_2
    public void b() {
        // Only the query has a callback, so only kind 0 is answered here, with null.
        switch (this.kind) {
            case 0:
                ((zzbz) this.value).z(null);
                return;
            default:
                return;
        }
    }

    @Override // com.google.android.gms.internal.measurement.b_2
    public final void a() throws RemoteException {
        switch (this.kind) {
            case 0: {
                zzcc service = this.owner.h;
                Objects.requireNonNull(service, "null reference");
                // origin, name and flag pass unchanged to both service calls.
                service.getUserProperties(this.origin, this.name, this.flag, (zzbz) this.value);
                return;
            }
            default: {
                zzcc service = this.owner.h;
                Objects.requireNonNull(service, "null reference");
                service.setUserProperty(this.origin, this.name, new ObjectWrapper<>(this.value), this.flag, this.a);
                return;
            }
        }
    }

    public UserPropertyTask(zzee measurement, String origin, String name, boolean flag, zzbz callback) {
        super(measurement, true);
        this.kind = 0;
        this.owner = measurement;
        this.origin = origin;
        this.name = name;
        this.flag = flag;
        this.value = callback;
    }
}

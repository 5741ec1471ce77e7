/*
 * Asks the measurement service for either the GMP app id (kind 0) or the current screen class (any
 * other kind), and the answer comes back through the given callback. Both branches read the zzcc
 * service from the zzee owner and throw a NullPointerException reading "null reference" if it is
 * unset.
 */
package app.support;

import android.os.RemoteException;

import com.google.android.gms.internal.measurement.zzbz;
import com.google.android.gms.internal.measurement.zzcc;
import com.google.android.gms.internal.measurement.zzee;

import java.util.Objects;

public final class ScreenQueryTask extends com.google.android.gms.internal.measurement.b_2 {
    // 0: GMP app id, otherwise current screen class
    public final int kind;
    public final zzbz callback;
    public final zzee owner;

    public ScreenQueryTask(zzee measurement, zzbz callback, int kind) {
        super(measurement, true);
        this.kind = kind;
        this.owner = measurement;
        this.callback = callback;
    }

    @Override // com.google.android.gms.internal.measurement.b_2
    public final void b() {
        this.callback.z(null);
    }

    @Override // com.google.android.gms.internal.measurement.b_2
    public final void a() throws RemoteException {
        switch (this.kind) {
            case 0: {
                zzcc service = this.owner.h;
                Objects.requireNonNull(service, "null reference");
                service.getGmpAppId(this.callback);
                return;
            }
            default: {
                zzcc service = this.owner.h;
                Objects.requireNonNull(service, "null reference");
                service.getCurrentScreenClass(this.callback);
                return;
            }
        }
    }
}

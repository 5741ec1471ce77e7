/*
 * Adapts a zzgw to the zzch interface: Q forwards its four arguments unchanged to the wrapped
 * service's a, and zzd reports the service's identity hash, so proxies around the same service
 * report the same value.
 */
package app.support;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.zzch;
import com.google.android.gms.measurement.internal.zzgw;

public final class ListenerProxy extends zzch {
    public final zzgw service;

    public ListenerProxy(zzgw service) {
        this.service = service;
    }

    @Override
    public final int zzd() {
        return System.identityHashCode(this.service);
    }

    @Override
    public final void Q(String str, String str2, Bundle bundle, long j) {
        this.service.a(str, str2, bundle, j);
    }
}

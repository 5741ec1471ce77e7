/*
 * An ExtensionSchema for zzjw messages: a and b read the zza extension field of the message cast
 * to zzjw, and c accepts a message only when it is a zzjw.
 */
package app.support;

import com.google.android.gms.internal.measurement.zzjw;
import com.google.android.gms.internal.measurement.zzlg;

public final class GeneratedExtensionSchema extends ExtensionSchema {
    public GeneratedExtensionSchema() {
    }

    @Override
    public final void b(Object obj) {
        com.google.android.gms.internal.measurement.p_2 extensions = ((zzjw) obj).zza;
        throw null;
    }

    @Override
    public final com.google.android.gms.internal.measurement.p_2 a(Object obj) {
        com.google.android.gms.internal.measurement.p_2 extensions = ((zzjw) obj).zza;
        throw null;
    }

    @Override
    public final boolean c(zzlg message) {
        return message instanceof zzjw;
    }
}

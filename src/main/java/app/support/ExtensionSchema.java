/*
 * An abstract set of three operations on message objects: c tests whether a message applies, and a
 * returns a p_2 typed by T.
 */
package app.support;

import com.google.android.gms.internal.measurement.zzjp;
import com.google.android.gms.internal.measurement.zzlg;

public abstract class ExtensionSchema<T extends zzjp<T>> {
    public ExtensionSchema() {
    }

    public abstract void b(Object obj);

    public abstract com.google.android.gms.internal.measurement.p_2<T> a(Object obj);

    public abstract boolean c(zzlg message);
}

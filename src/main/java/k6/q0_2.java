/*
 * Supplies message layout information for zzjz message classes through a shared singleton.
 * isSupported accepts zzjz and its subclasses. messageInfoFor passes the class to zzjz.m, calls
 * o(3, null, null) on the result and casts it to MessageLayout. Any failure there becomes a
 * RuntimeException naming the class, and an unsupported class gets an IllegalArgumentException.
 */
package k6;

import app.support.MessageInfoSource;
import app.support.MessageLayout;

import com.google.android.gms.internal.measurement.zzjz;

public final class q0_2 implements MessageInfoSource {
    public static final q0_2 INSTANCE = new q0_2();

    @Override
    public final boolean isSupported(Class<?> cls) {
        return zzjz.class.isAssignableFrom(cls);
    }

    @Override
    public final MessageLayout messageInfoFor(Class<?> cls) {
        if (zzjz.class.isAssignableFrom(cls)) {
            try {
                return (MessageLayout) zzjz.m(cls.asSubclass(zzjz.class)).o(3, null, null);
            } catch (Exception e) {
                throw new RuntimeException("Unable to get message info for ".concat(cls.getName()), e);
            }
        } else {
            String name = cls.getName();
            throw new IllegalArgumentException(name.length() != 0 ? "Unsupported message type: ".concat(name) : new String("Unsupported message type: "));
        }
    }
}

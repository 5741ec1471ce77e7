/* Stand-in for a Tapjoy internal (Tapjoy is not served): a holder of one value, kept weakly; callers read it with get() or peek(). */
package app.core;

import java.lang.ref.WeakReference;

public final class ProtoSink<T> {
    private WeakReference<T> value;

    public synchronized T get() { return value == null ? null : value.get(); }

    /** The value, or null once it was collected or never set. */
    public T peek() { return get(); }
}

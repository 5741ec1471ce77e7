/*
 * Weak reference that carries a key, so code draining its queue after collection still knows the
 * key.
 */
package app.core;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public final class KeyedWeakRef<N, T> extends WeakReference<T> {

    public final N key;

    public KeyedWeakRef(N key, T referent, ReferenceQueue<? super T> q) {
        super(referent, q);
        this.key = key;
    }
}

/* The renamed name of AndroidX's Pools.SimplePool (served), that tracking/MediationManager's list pool uses. */
package pool;

public class BoundedQueue<T> extends androidx.core.util.Pools.SimplePool<T> {
    /** A pool of at most maxPoolSize instances; the second argument is kept as given. */
    public final int flags;

    public BoundedQueue(int maxPoolSize, int flags) {
        super(maxPoolSize);
        this.flags = flags;
    }
}

/* Stand-in for datatransport's SynchronizationGuard (not served). */
package sync;

public interface Guard {
    /** Runs the section under the store's lock; throws LockTimeoutException when the lock can't be had. */
    Object run(Section section);

    /** A section run under the guard (CriticalSection). */
    interface Section {
        Object execute();
    }
}

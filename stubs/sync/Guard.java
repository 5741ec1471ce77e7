/* Stand-in for datatransport's SynchronizationGuard (not served). */
package sync;

public interface Guard {
    /** A section run under the guard (CriticalSection). */
    interface Section {
        Object execute();
    }
}

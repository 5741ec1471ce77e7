/* Stand-in for datatransport's SynchronizationException (not served): the store's lock could not be had in time. */
package sync;

public class LockTimeoutException extends RuntimeException {
    public LockTimeoutException(String message, Throwable cause) { super(message, cause); }
}

package exception;

/** A failure whose message is handed on to the caller as is. */
public class AdException extends Exception {
    /**
     * The message is the only state kept; there is no cause.
     */
    public AdException(String message) {
        super(message);
    }
}

package base;

/** Base of the SDK's checked exceptions. */
public class BaseException extends Exception {
    /**
     * The message is passed to Exception unchanged.
     */
    public BaseException(String message) {
        super(message);
    }
}

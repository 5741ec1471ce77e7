/* Stand-in for Tapjoy's JSON read failure (Tapjoy is not served). */
package app.core;

public class JsonReadException extends RuntimeException {
    public JsonReadException(Throwable cause) { super(cause); }
}

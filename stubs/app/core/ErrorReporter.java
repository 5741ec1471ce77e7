/* Stand-in for a Tapjoy internal (Tapjoy is not served): rethrows a failure of a deferred call as an unchecked exception. */
package app.core;

import java.lang.reflect.InvocationTargetException;

public final class ErrorReporter {
    private ErrorReporter() {}

    public static void rethrow(Throwable error) {
        Throwable cause = error instanceof InvocationTargetException ? error.getCause() : error;
        if (cause instanceof RuntimeException) throw (RuntimeException) cause;
        if (cause instanceof Error) throw (Error) cause;
        throw new RuntimeException(cause);
    }
}

/* Stand-in for a small Tapjoy SDK helper (Tapjoy is not served): only what the app/core files call. */
package app.core;

import java.io.Closeable;
import java.io.IOException;

public final class Closeables {
    private Closeables() {}

    /** Closes, ignoring a failure to close. */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}

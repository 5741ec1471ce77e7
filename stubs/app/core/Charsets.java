/* Stand-in for a small Tapjoy SDK helper (Tapjoy is not served): only what the app/core files call. */
package app.core;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class Charsets {
    private Charsets() {}

    public static final Charset UTF_8 = StandardCharsets.UTF_8;
}

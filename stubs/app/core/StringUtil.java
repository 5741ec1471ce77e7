/* Stand-in for Tapjoy's SDK (not served): only the members the Tapjoy copies in app/core use. */
package app.core;

public final class StringUtil {
    public static String stringOf(Object value) {
        return value == null ? null : value.toString();
    }
}

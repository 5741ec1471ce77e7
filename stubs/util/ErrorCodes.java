/* Stand-in for a Tapjoy string helper under the renamed name app/core/TokenRequest uses (not served). */
package util;

public final class ErrorCodes {
    public static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }
}

/*
 * Joins three strings in order; a null argument appears as "null".
 */
package campaign;

public final class Strings {

    public static String concat(String a, String b, String c) {
        return a + b + c;
    }
}

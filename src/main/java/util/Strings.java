/*
 * Joins four strings with +, so null parts become the text null.
 */
package util;

public final class Strings {

    public Strings() {}

    public static String concatenate4(String str1, String str2, String str3, String str4) {
        return str1 + str2 + str3 + str4;
    }

}

/*
 * Builds a StringBuilder from five strings in order; a null argument is appended as the text null.
 */
package util;

public final class StringConcat {

    public StringConcat() {}

    public static StringBuilder concatenate5(String str1, String str2, String str3, String str4, String str5) {
        return new StringBuilder()
                .append(str1)
                .append(str2)
                .append(str3)
                .append(str4)
                .append(str5);
    }

}

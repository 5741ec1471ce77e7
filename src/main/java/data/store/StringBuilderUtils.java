package data.store;

/**
 * <p>Helper for {@link StringBuilder} related operations.</p>
 */
public final class StringBuilderUtils {

    /**
     * Appends four {@link String}s to a {@link StringBuilder} in order.
     *
     * @param stringBuilder the {@link StringBuilder} to append to.
     * @param str1 string to be appended.
     * @param str2 string to be appended.
     * @param str3 string to be appended.
     * @param str4 string to be appended.
     */
    public static void appendAll(StringBuilder stringBuilder, String str1, String str2, String str3, String str4) {
        // Appended in argument order; a null string appends "null", as
        // StringBuilder.append(String) does.
        stringBuilder.append(str1);
        stringBuilder.append(str2);
        stringBuilder.append(str3);
        stringBuilder.append(str4);
    }

}

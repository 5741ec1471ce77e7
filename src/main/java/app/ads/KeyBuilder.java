/*
 * Appends a number and then a suffix to the caller's builder and returns its text.
 */
package app.ads;

public final class KeyBuilder {
    public static String buildKey(StringBuilder builder, int suffixInt, String suffix) {
        builder.append(suffixInt);
        builder.append(suffix);
        return builder.toString();
    }
}

/*
 * Appends a message, one separator character and data to a caller's builder.
 */
package app.vast;

public final class StringBuilderHelper {
    public static void appendAll(StringBuilder sb, String msg, char c, String data) {
        sb.append(msg);
        sb.append(c);
        sb.append(data);
    }

}

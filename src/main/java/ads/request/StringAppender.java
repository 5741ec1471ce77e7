/*
 * Appends an int to a string, so concat("", 1080) returns "1080".
 */
package ads.request;

public final class StringAppender {
    public static String concat(String str, int i) {
        return str + i;
    }
}

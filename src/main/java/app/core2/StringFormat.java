package app.core2;

/** The two-part string concatenation outline the SDK calls. */
public final class StringFormat {
    private StringFormat() {}

    /**
     * A null part becomes the text "null", as Java concatenation does.
     */
    public static String concat(String first, String second) {
        return first + second;
    }
}

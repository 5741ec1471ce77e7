package util;

/** The outlined ending of a concatenation: two more parts appended to a builder, as a String. */
public final class StringWrap {
    private StringWrap() {}

    /**
     * Appends to the caller's builder, so the builder keeps these parts afterwards.
     */
    public static String wrap(StringBuilder builder, String middle, String end) {
        return builder.append(middle).append(end).toString();
    }
}

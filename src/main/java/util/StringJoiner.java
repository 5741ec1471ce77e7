package util;

/** The three-part concatenation outline: a builder that callers keep appending to. */
public final class StringJoiner {
    private StringJoiner() {}

    /**
     * Returns the builder unfinished so callers can append more before toString.
     */
    public static StringBuilder join(String first, String second, String third) {
        return new StringBuilder().append(first).append(second).append(third);
    }
}

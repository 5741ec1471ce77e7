package util;

/** The outlined ending of a concatenation: three more parts appended to a builder, as a String. */
public final class AdError2 {
    private AdError2() {}

    /**
     * Null parts append as the text "null", as StringBuilder does.
     */
    public static String concatenate(StringBuilder builder, String second, String third, String fourth) {
        return builder.append(second).append(third).append(fourth).toString();
    }
}

/*
 * Appends candidate to candidateBuilder, then copies that builder's full text, delimiter and
 * terminator onto joiner and returns a new empty builder. The builder passed in keeps its text,
 * e.g. "A" with candidate "B", ',' and ';' adds "AB,;" to joiner.
 */
package app.barangay;

public final class PollTextFormatter {
    public static StringBuilder appendAndReset(StringBuilder candidateBuilder,
                                        String candidate,
                                        StringBuilder joiner,
                                        char delimiter,
                                        char terminator) {
        candidateBuilder.append(candidate);
        joiner.append(candidateBuilder.toString());
        joiner.append(delimiter);
        joiner.append(terminator);
        return new StringBuilder();
    }
}

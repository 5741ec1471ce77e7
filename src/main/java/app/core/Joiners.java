/*
 * Holds one shared joiner that separates items with a comma and a space.
 */
package app.core;

public final class Joiners {

    public static final TextJoiner COMMA_JOINER;

    static {

        COMMA_JOINER = new TextJoiner(", ");
    }
}

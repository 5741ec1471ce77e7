package app.vast;

/**
 * The string-building outline the SDK's code calls: a builder that starts with the given text.
 */
public final class MessageBuilder {
    private MessageBuilder() {}

    public static StringBuilder create(String text) {
        // A new builder each call; a null text throws NullPointerException from StringBuilder's
        // constructor.
        return new StringBuilder(text);
    }
}

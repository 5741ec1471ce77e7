package format

/**
 * Turns the parameters of a message into the text that MessageBuilder appends.
 */
fun interface Encoder {
    /**
     * A fun interface, so a lambda over the parameter string implements it.
     */
    fun encode(params: String): String
}

package poll

class DisabledPollVote : Candidate() {
    /**
     * Always false for this subclass.
     */
    override fun isEnabled() =
        false
}

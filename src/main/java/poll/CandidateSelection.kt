package poll

/**
 * The national/local form's state; the two section flags live outside the constructor, so copy()
 * does not carry them.
 */
data class CandidateSelection(
    var president: String = "",
    var vicePresident: String = "",
    var partyList: String = "",
    var congressman: String = "",
    var governor: String = "",
    var viceGovernor: String = "",
    var mayor: String = "",
    var viceMayor: String = "",
    var senators: List<String> = emptyList(),
    var boardMembers: List<String> = emptyList(),
    var councilors: List<String> = emptyList()
) {
    /**
     * These flags sit outside the constructor, so equals and hashCode ignore them. Two selections
     * that differ only here compare equal.
     */
    var presidentPosition = false
    var provincialPosition = false
}

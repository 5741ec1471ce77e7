package com.solrara.botoko.model

/**
 * One entry of a candidate list: [number] is its index in the Remote Config list, which the poll
 * vote sends.
 */
open class Candidate(
    val id: Long = 0L,
    val number: Int = 0,
    val name: String = "",
    val displayName: String = name
) {
    var checked: Boolean = false

    fun displayText(): String = displayName

    /**
     * The check box is hidden whenever the entry is disabled. Subclasses change this only through
     * isEnabled.
     */
    fun isCheckHidden(): Boolean = !isEnabled()

    open fun isEnabled(): Boolean = true
}

package com.solrara.botoko.model

/**
 * The barangay form's state, compared with equals to tell whether there is anything to save.
 */
data class CandidateSnapshot(var chairman: String = "", var councilors: List<String> = emptyList()) {
    fun saveChairman(name: String) {
        chairman = name
    }

    fun saveCouncilors(names: List<String>) {
        councilors = names
    }

    /**
     * Like saveCouncilors, this replaces the councilor list and leaves the chairman as it is.
     */
    fun setValue(names: List<String>) {
        councilors = names
    }
}

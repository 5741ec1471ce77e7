/*
 * Turns an election-type string into a multi-line summary pairing each position label with the
 * candidate read through Encoder.getCandidate. The national summary adds president and
 * vice-president lines only when showPresident holds true and the governor, vice-governor and
 * board-member block only when showGovernor does; the barangay summary lists chairman and
 * councilors, and any other type yields an empty string.
 */
package text.format

import androidx.arch.core.util.Function

import com.solrara.botoko.PoliticalPosition

// Builds the candidate summary text for the selected election type
class ElectionSummaryProvider<I, O>(private val viewModel: Encoder) : Function<I, O> {
    @Suppress("UNCHECKED_CAST")
    override fun apply(t: I): O {
        // The input must be a String or null or the cast throws; the result is cast unchecked to
        // O, so O must accept a String.
        return when (t as String?) {
            "com.solrara.botoko.election.national" -> buildString {
                // Comparing with true treats an unset LiveData value the same as false.
                if (viewModel.showPresident.value == true) {
                    appendLine("${PoliticalPosition.PRESIDENT}: ${viewModel.getCandidate("President")}")
                    appendLine()
                    appendLine("${PoliticalPosition.VICE_PRESIDENT}: ${viewModel.getCandidate("Vice-President")}")
                    appendLine()
                }
                appendLine("${PoliticalPosition.SENATOR}:")
                appendLine(viewModel.getCandidate("Senator"))
                appendLine()
                appendLine("${PoliticalPosition.PARTY_LIST_REPRESENTATIVE}: ${viewModel.getCandidate("Party-List Representative")}")
                appendLine()
                if (viewModel.showGovernor.value == true) {
                    appendLine("${PoliticalPosition.GOVERNOR}: ${viewModel.getCandidate("Governor")}")
                    appendLine()
                    appendLine("${PoliticalPosition.VICE_GOVERNOR}: ${viewModel.getCandidate("Vice-Governor")}")
                    appendLine()
                    appendLine("${PoliticalPosition.BOARD_MEMBER}:")
                    appendLine(viewModel.getCandidate("Board Member"))
                    appendLine()
                }
                // The local block is built separately and added with appendLine, which puts one
                // more line break after its own trailing blank line.
                appendLine(buildString {
                    appendLine("${PoliticalPosition.MAYOR}: ${viewModel.getCandidate("Mayor")}")
                    appendLine()
                    appendLine("${PoliticalPosition.VICE_MAYOR}: ${viewModel.getCandidate("Vice-Mayor")}")
                    appendLine()
                    appendLine("${PoliticalPosition.COUNCILOR}:")
                    appendLine(viewModel.getCandidate("Councilor"))
                    appendLine()
                })
            }

            "com.solrara.botoko.election.barangay" -> buildString {
                appendLine("${PoliticalPosition.BARANGAY_CHAIRMAN}: ${viewModel.getCandidate("Chairman")}")
                appendLine()
                appendLine("${PoliticalPosition.BARANGAY_COUNCILOR}:")
                // Unlike the other keys, this one prefixes the election-type string to the
                // position's string form.
                appendLine(
                    viewModel.getCandidate(
                        "com.solrara.botoko.election.barangay" + PoliticalPosition.BARANGAY_COUNCILOR
                    )
                )
                appendLine()
            }

            else -> ""
        } as O
    }
}

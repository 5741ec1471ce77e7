/*
 * A bound zero-argument function that opens PositionActivity for senators through the fragment's
 * fourth picker launcher. It passes the trimmed current senator text and, when present, the
 * selected indexes so the picker can show the existing choice.
 */
package app.barangay

import android.content.Intent
import com.solrara.botoko.position.PositionActivity
import kotlin.jvm.internal.FunctionReferenceImpl

class SelectSenatorsFunction(
    receiver: Any?
) : FunctionReferenceImpl(
    0,
    receiver,
    NationalLocalPollFragment::class.java,
    "selectSenators",
    "selectSenators()V",
    0
), Function0<Any?> {
    override fun invoke(): Any? {
        val fragment = receiver as NationalLocalPollFragment

        val intent = Intent(fragment.requireContext(), PositionActivity::class.java)
        intent.putExtra("com.example.botoko.selection", fragment.getTrimmedText(fragment.senatorsTextView))
        intent.putExtra("com.example.botoko.position", "SENATOR")

        // With no selected indexes the index extra is left out entirely, rather than sent empty.
        if (fragment.selectedIndexes.isNotEmpty()) {
            intent.putIntegerArrayListExtra("com.example.botoko.index", fragment.selectedIndexes as ArrayList<Int>)
        }

        fragment.fourthPickerLauncher.launch(intent, null)
        return Unit
    }
}

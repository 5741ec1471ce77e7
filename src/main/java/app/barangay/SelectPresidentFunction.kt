/*
 * A bound zero-argument function for a NationalLocalPollFragment that opens PositionActivity for
 * the president position. The result comes back through the fragment's first picker launcher.
 */
package app.barangay

import android.content.Intent
import com.solrara.botoko.position.PositionActivity
import kotlin.jvm.internal.FunctionReferenceImpl

class SelectPresidentFunction(
    receiver: Any?
) : FunctionReferenceImpl(
    0,
    receiver,
    NationalLocalPollFragment::class.java,
    "selectPresident",
    "selectPresident()V",
    0
), Function0<Any?> {
    override fun invoke(): Any? {
        // The receiver must be that fragment, or this cast throws.
        val fragment = receiver as NationalLocalPollFragment

        val intent = Intent(fragment.requireContext(), PositionActivity::class.java)
        intent.putExtra("com.example.botoko.position", "PRESIDENT")
        fragment.firstPickerLauncher.launch(intent, null)
        return Unit
    }
}

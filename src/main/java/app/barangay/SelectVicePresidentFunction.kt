/*
 * A bound zero-argument function for a NationalLocalPollFragment that opens PositionActivity for
 * the vice president position. The result comes back through the fragment's second picker
 * launcher.
 */
package app.barangay

import android.content.Intent
import com.solrara.botoko.position.PositionActivity
import kotlin.jvm.internal.FunctionReferenceImpl

class SelectVicePresidentFunction(
    receiver: Any?
) : FunctionReferenceImpl(
    0,
    receiver,
    NationalLocalPollFragment::class.java,
    "selectVicePresident",
    "selectVicePresident()V",
    0
), Function0<Any?> {
    override fun invoke(): Any? {
        // The receiver must be that fragment, or this cast throws.
        val fragment = receiver as NationalLocalPollFragment

        val intent = Intent(fragment.requireContext(), PositionActivity::class.java)
        intent.putExtra("com.example.botoko.position", "VICE_PRESIDENT")
        fragment.secondPickerLauncher.launch(intent, null)
        return Unit
    }
}

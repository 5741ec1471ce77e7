package consent.dialog

import android.app.Dialog
import android.os.Bundle
import android.widget.CheckBox
import androidx.appcompat.app.AlertDialog
import androidx.core.content.edit
import androidx.fragment.app.DialogFragment
import androidx.preference.PreferenceManager
import com.solrara.botoko.R

/**
 * Asks whether the voter's picks may be sent as an anonymous poll vote; the poll site's address
 * comes in the "app.botoko.polls" argument.
 */
class ConsentDialogHost : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireActivity()
        val checkBox = CheckBox(context).apply { setText(R.string.poll_dont_ask) }
        // Without the argument the message still shows, followed by an empty line.
        val url = arguments?.getString("app.botoko.polls").orEmpty()
        return AlertDialog.Builder(context)
            .setTitle(R.string.poll_title)
            .setMessage(getString(R.string.poll_message) + "\n" + url)
            .setView(checkBox)
            .setPositiveButton(R.string.poll_confirm, ConfirmClickListener(this, checkBox))
            .setNegativeButton(R.string.poll_deny, DenyClickListener(this, checkBox))
            .create()
    }

    /** Stores the answer, and whether to ask again next time. */
    fun saveConsent(agree: Boolean, dontAskAgain: Boolean) {
        // Both keys are written in one edit, so the answer and the ask-again flag change together.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).edit {
            putBoolean(getString(R.string.poll_preference_key), agree)
            // This is stored inverted: a ticked box saves false under the dialog key.
            putBoolean(getString(R.string.poll_dialog_key), !dontAskAgain)
        }
    }
}

/*
 * Handles a tap on a councilor's remove control by dropping that row and name from the owning
 * fragment. It then republishes the remaining names to the history, refreshes the save button,
 * shows a snackbar and re-shows the input.
 */
package app.barangay

import android.view.View
import android.widget.RelativeLayout
import com.solrara.botoko.R

class CouncilorRemoveListener(
    val relativeLayout: RelativeLayout,
    val owner: BarangayFragment,
    val councilor: String
) : View.OnClickListener {

    override fun onClick(view: View) {
        // The tapped view sits inside the row, so its parent is the row removed.
        relativeLayout.removeView(view.parent as View)
        owner.councilorNames.remove(councilor)
        owner.councilorHistory.setValue(owner.councilorNames.toList())
        owner.updateSaveButton()

        val message = owner.getString(R.string.message_removed, councilor, "Councilor")
        owner.showSnackbar(message)

        owner.councilorTextInputLayout.visibility = View.VISIBLE
        owner.councilorEditText.requestFocus()
        owner.addCouncilorImageView.visibility = View.VISIBLE
    }
}

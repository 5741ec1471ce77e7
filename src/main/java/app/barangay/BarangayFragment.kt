/*
 * Runs the barangay ballot form. The voter types a chairman name and adds up to eight councilor
 * rows, and saved picks are restored from shared preferences when the view is built. Both
 * CandidateSnapshot fields are seeded with the same saved values. Chairman edits then update
 * councilorHistory, and the save button is enabled whenever the two snapshots differ. The menu
 * shares the picks as text or opens the election view through the host activity. A top banner ad
 * is built after the view exists when remote config allows it, and the ad is paused, resumed and
 * destroyed along with the fragment.
 */
package app.barangay

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.preference.PreferenceManager

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.solrara.botoko.PoliticalPosition
import com.solrara.botoko.R
import com.solrara.botoko.model.CandidateSnapshot

class BarangayFragment : Fragment() {

    /**
     * Host callbacks; onAttach refuses any host that does not implement them.
     */
    interface BarangayListener {

        fun shareText(text: String)

        fun openElection(extras: Bundle)
    }

    lateinit var saveButton: Button

    lateinit var addCouncilorImageView: ImageView

    lateinit var firebaseRemoteConfig: FirebaseRemoteConfig

    lateinit var chairmanEditText: EditText

    lateinit var councilorEditText: TextView

    lateinit var councilorTextInputLayout: TextInputLayout

    lateinit var councilorLayout: LinearLayout

    /**
     * Nullable because the inflated layout may not contain this container; without it, no ad is
     * built.
     */
    var topAdLayout: FrameLayout? = null

    /**
     * Stays null unless onViewCreated builds an ad, so the lifecycle forwards below do nothing
     * without one.
     */
    var adView: AdView? = null

    /**
     * Names in the order their rows were added. Only non-blank names enter this list, and the
     * share text reads from it.
     */
    var councilorNames = mutableListOf<String>()

    var noCandidateLabel = ""

    /**
     * Baseline snapshot, seeded from preferences in onCreateView and compared by updateSaveButton.
     */
    var chairmanHistory = CandidateSnapshot()

    /**
     * Working snapshot. It is seeded like the baseline, updated on every chairman keystroke, and
     * replaced by an empty one in resetForm.
     */
    var councilorHistory = CandidateSnapshot()

    var listener: BarangayListener? = null

    init {
        // Opting in lets onOptionsItemSelected receive the share and view items.
        setHasOptionsMenu(true)
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared on detach, so menu actions taken afterwards reach no host.
        listener = null
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException at attach time when the host activity does not implement
        // BarangayListener.
        listener = context as? BarangayListener
            ?: throw ClassCastException("$context should implement BarangayInputListener")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.fragment_barangay, container, false)

        noCandidateLabel = getString(R.string.label_no_candidate)
        // Set here because onViewCreated, which runs after onCreateView, reads it.
        firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

        root.findViewById<Button>(R.id.clear_button).setOnClickListener(MainClickListener(this))
        saveButton = root.findViewById(R.id.save_button)
        saveButton.setOnClickListener(PickerClickListener(this))
        chairmanEditText = root.findViewById(R.id.barangay_chairman_edit_text)
        councilorEditText = root.findViewById(R.id.barangay_councilor_edit_text)
        councilorTextInputLayout = root.findViewById(R.id.barangay_councilor_text_layout)
        councilorLayout = root.findViewById(R.id.barangay_councilors_layout)
        addCouncilorImageView = root.findViewById(R.id.add_barangay_councilors_image)
        topAdLayout = root.findViewById(R.id.top_ad_layout)
        var sharedPref = PreferenceManager.getDefaultSharedPreferences(context)

        // resetForm touches the lateinit views, so it must run after the lookups above. It also
        // runs before the text watcher is added, so neither this clear nor the restore below
        // reaches onTextChanged.
        resetForm()
        val chairmanName = sharedPref.getString("Chairman", null) ?: ""
        chairmanEditText.setText(chairmanName)
        // Both snapshots receive the same chairman and the same councilor list.
        councilorHistory.saveChairman(chairmanName)
        chairmanHistory.saveChairman(chairmanName)

        val councilorNamesFromPref = sharedPref.getString(
            "com.solrara.botoko.election.barangay" + PoliticalPosition.BARANGAY_COUNCILOR, null
        )

        // A missing value becomes "", and "".lines() is [""]. addCouncilorRow skips that blank
        // entry, so no row appears, but both snapshots still receive the list unchanged. A value
        // such as "Ana\nBen" gives two rows.
        val councilorNamesList = (councilorNamesFromPref ?: "").lines()
        councilorNamesList.forEach {
            addCouncilorRow(it)
        }
        councilorHistory.saveCouncilors(councilorNamesList)
        chairmanHistory.saveCouncilors(councilorNamesList)
        updateSaveButton()

        chairmanEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                // Do nothing
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
                // Do nothing
            }

            override fun onTextChanged(
                s: CharSequence?, start: Int,
                before: Int, count: Int
            ) {
                // Only the working snapshot follows the typed text, and the save button is
                // re-evaluated on each change.
                councilorHistory.saveChairman(s.toString())
                updateSaveButton()
            }

        })
        addCouncilorImageView.setOnClickListener(ActionClickListener(this))

        return root
    }

    fun updateSaveButton() {
        // Compares with equals through !=, so whether save is enabled depends on how
        // CandidateSnapshot compares its contents.
        saveButton.isEnabled = chairmanHistory != councilorHistory
    }

    override fun onPause() {
        // The ad pauses before the fragment does, resumes after it, and is destroyed together with
        // the view that holds it.
        adView?.pause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        adView?.resume()
    }

    override fun onDestroyView() {
        adView?.destroy()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // No ad is built when the container is missing or when the admob_show_top_ad flag is
        // false.
        if (null != topAdLayout) {
            if (firebaseRemoteConfig.getBoolean("admob_show_top_ad")) {
                activity?.let { fragmentActivity ->
                    adView = AdView(fragmentActivity)
                    adView?.let {
                        // Layouts flagged by the ten_inch_tablet resource get LARGE_BANNER, and
                        // all others get BANNER. The unit id also comes from remote config.
                        it.adSize = if (it.resources.getBoolean(R.bool.ten_inch_tablet)) {
                            AdSize.LARGE_BANNER
                        } else {
                            AdSize.BANNER
                        }
                        it.adUnitId = firebaseRemoteConfig.getString("admob_top_ad_id")
                        it.loadAd(AdRequest.Builder().build())
                        // BarangayAdListener places the ad into topAdLayout once it loads and
                        // hides the container on failure.
                        it.adListener = BarangayAdListener(this)
                    }
                }
            }
        }
    }

    /**
     * Needs an attached activity; without one, nothing is shown.
     */
    fun showSnackbar(msg: String) {
        activity?.also {
            val snackbar: Snackbar = Snackbar.make(
                it.findViewById(R.id.anchor_ad_layout),
                msg,
                Snackbar.LENGTH_SHORT
            )
            // The cast assumes the snackbar's parent is a CoordinatorLayout; setting anchorId ties
            // the snackbar's position to button_layout.
            val params = snackbar.view.layoutParams as CoordinatorLayout.LayoutParams
            params.anchorId = R.id.button_layout
            snackbar.view.layoutParams = params
            snackbar.show()
        }
    }

    /**
     * Returns the text with leading and trailing whitespace removed, e.g. "  Ana " becomes "Ana".
     */
    fun getTrimmedText(tv: TextView): String {
        val str = tv.text.toString()

        return str.trim()
    }

    /**
     * Returns true for the share and view items and false for any other item, leaving those items
     * to other handlers.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_share -> {
                listener?.also { fragListener ->
                    val sb = StringBuilder().run {
                        append(getString(R.string.tab_barangay))
                        append('\n')
                        append('\n')

                        val text = getTrimmedText(chairmanEditText).let {
                            if (it.isBlank()) {
                                noCandidateLabel
                            } else {
                                it
                            }
                        }

                        append("${PoliticalPosition.BARANGAY_CHAIRMAN}: $text")
                        append('\n')
                        append('\n')
                        append("${PoliticalPosition.BARANGAY_COUNCILOR}:")
                        append('\n')

                        if (councilorNames.isEmpty()) {
                            append(noCandidateLabel)
                            append('\n')
                        } else {
                            councilorNames.forEach {
                                append(it)
                                append('\n')
                            }
                        }

                        append('\n')
                        append(
                            getString(
                                R.string.share_message,
                                getString(R.string.app_name),
                                "https://www.votingapp.example"
                            )
                        )
                        append('\n')
                        toString()
                    }

                    fragListener.shareText(sb)
                }
                // The share event is logged even when no listener is attached.
                Firebase.analytics.logEvent("share_votes", Bundle().apply {
                    putString("votes", "Barangay")
                })
            }
            R.id.menu_view -> {
                Firebase.analytics.logEvent("view_votes", Bundle().apply {
                    putString("votes", "Barangay")
                })
                listener?.also { fragListener ->
                    Bundle().also { bundle ->
                        bundle.putString("com.solrara.botoko.election", "com.solrara.botoko.election.barangay")
                        // openElection receives a bundle naming the barangay election under the
                        // election key.
                        fragListener.openElection(bundle)
                    }
                }
            }
            else -> return false
        }

        return true
    }

    /**
     * Adds one row to councilorLayout and records the name. Blank names return early, so they
     * never reach councilorNames or the screen.
     */
    fun addCouncilorRow(councilorName: String) {
        if (councilorName.isBlank()) {
            return
        }

        val params = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        // These container settings are reapplied on every call. They place the list below the
        // councilor label and stack the rows vertically.
        params.addRule(RelativeLayout.BELOW, R.id.barangay_councilor_label)
        councilorLayout.orientation = LinearLayout.VERTICAL
        councilorLayout.layoutParams = params

        val relativeLayout = RelativeLayout(activity).also {
            it.layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                addRule(RelativeLayout.BELOW)
            }
            councilorLayout.addView(it, it.layoutParams)

            // Inflating into the row makes the candidate layout the row's child, which is why the
            // lookups below search relativeLayout.
            LayoutInflater.from(activity).inflate(R.layout.layout_candidate_row, it)
        }

        relativeLayout.findViewById<TextView>(R.id.candidate_textview).text = councilorName

        val deleteButton = relativeLayout.findViewById<ImageView>(R.id.delete_candidate_image)
        deleteButton.contentDescription = getString(R.string.label_remove, councilorName)

        deleteButton.setOnClickListener(CouncilorRemoveListener(relativeLayout, this, councilorName))

        councilorNames.add(councilorName)

        // Reaching eight names hides both the text field and the add button.
        if (councilorNames.size >= MAXIMUM_COUNCILOR_COUNT) {
            councilorTextInputLayout.visibility = View.GONE
            addCouncilorImageView.visibility = View.GONE
        }
    }

    /**
     * Empties the inputs, rows and name list and restores the inputs' visibility. Only
     * councilorHistory is replaced; chairmanHistory is left as it was.
     */
    fun resetForm() {
        chairmanEditText.setText("")
        councilorEditText.text = ""
        councilorTextInputLayout.visibility = View.VISIBLE
        addCouncilorImageView.visibility = View.VISIBLE
        councilorNames.clear()
        councilorLayout.removeAllViews()
        councilorHistory = CandidateSnapshot()
    }

    companion object {
        /**
         * The name count at which addCouncilorRow hides the councilor inputs.
         */
        private const val MAXIMUM_COUNCILOR_COUNT = 8
    }
}

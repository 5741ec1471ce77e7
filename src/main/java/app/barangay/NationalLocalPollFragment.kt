/*
 * Runs an editable ballot form for national and local positions. A working CandidateSelection is
 * updated by every text watcher, checkbox and row add or remove, and a saved one is loaded from
 * default shared preferences in onCreateView and rewritten by the save button. The save button is
 * enabled only while the two differ. Single-winner picks and the senator list can come from
 * PositionActivity through four result launchers, each opened after a possible interstitial ad.
 * The host must implement NationalLocalInputListener, and a top banner ad follows the fragment's
 * lifecycle.
 */
package app.barangay

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.preference.PreferenceManager
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.solrara.botoko.PoliticalPosition
import com.solrara.botoko.R
import com.solrara.botoko.position.PositionActivity
import poll.CandidateSelection
import poll.PollVote

class NationalLocalPollFragment : Fragment() {

    /**
     * Callbacks the host activity supplies: index changes from the president, vice-president and
     * senator pickers, the finished share text, and the arguments for opening the election view.
     */
    interface NationalLocalInputListener {
        fun onSelectionChanged(selection: PollVote)
        fun openElection(args: Bundle)
        fun shareText(text: String)
    }

    /**
     * Set from the host context in onAttach and cleared in onDetach, so each use goes through a
     * safe call and is skipped while the fragment is detached.
     */
    var inputListener: NationalLocalInputListener? = null

    lateinit var senatorsTextView: TextView
    lateinit var senatorEditText: TextView
    private lateinit var senatorLayout: LinearLayout
    private lateinit var senatorTextLayout: TextInputLayout
    private lateinit var mAddSenatorImageView: ImageView
    private lateinit var governorLabel: TextView
    private lateinit var viceGovernorLabel: TextView
    private lateinit var boardMemberLabel: TextView
    private lateinit var governorEditText: EditText
    private lateinit var governorEditTextLayout: TextInputLayout
    private lateinit var viceGovernorEditText: EditText
    private lateinit var viceGovernorEditTextLayout: TextInputLayout
    private lateinit var boardMemberEditText: TextView
    private lateinit var boardMemberEditTextLayout: TextInputLayout
    private lateinit var boardMemberLayout: LinearLayout
    private lateinit var addBoardMemberImageView: ImageView
    lateinit var partyListEditText: EditText
    private lateinit var congressmanEditText: EditText
    private lateinit var mayorEditText: EditText
    private lateinit var viceMayorEditText: EditText
    private lateinit var presidentEditText: EditText
    private lateinit var vicePresidentEditText: EditText
    private lateinit var saveButton: Button
    lateinit var councilorEditText: TextView
    private lateinit var councilorTextInputLayout: TextInputLayout
    private lateinit var councilorLayout: LinearLayout
    private lateinit var addCouncilorImageView: ImageView
    var topAdLayout: FrameLayout? = null
    private lateinit var presidentialCheckbox: CheckBox
    private lateinit var presidentialLayout: View

    lateinit var provincialCheckbox: CheckBox
    private lateinit var firebaseRemoteConfig: FirebaseRemoteConfig
    var topAdView: AdView? = null
    var interstitialAd: InterstitialAd? = null

    /**
     * Working copy of the form. Text watchers, checkbox listeners and add or remove actions write
     * into it, and the share menu reads from it.
     */
    var currentSelection = CandidateSelection()
    /**
     * Last persisted form, rebuilt from preferences in onCreateView and replaced on save.
     * updateSaveButton compares it with currentSelection to enable or disable saving.
     */
    var savedSelection = CandidateSelection()
    /**
     * Picker indexes read back from preferences in onCreateView, used once to seed presidentIndex,
     * vicePresidentIndex and selectedIndexes.
     */
    var savedIndexes: PollVote? = null
    /**
     * Indexes of the senators chosen in the senator picker, sent to the listener with every
     * PollVote and saved as a comma-joined string.
     */
    var selectedIndexes = emptyList<Int>()
    /**
     * Index of the picked president, with -1 meaning nothing is picked. The vice-president index
     * below uses the same convention.
     */
    var presidentIndex = -1
    var vicePresidentIndex = -1

    /**
     * Live name lists behind the candidate rows. They are copied into currentSelection with
     * toList(), so later changes to these lists do not alter the selection until they are copied
     * again.
     */
    val senators = mutableListOf<String>()
    val councilors = mutableListOf<String>()
    private val boardMembers = mutableListOf<String>()

    val viewModel: AdVisibilityViewModel by viewModels()

    /**
     * Lazy because getString needs an attached context. It is first read while building share
     * text.
     */
    private val noCandidateInputted: String by lazy { getString(R.string.label_no_candidate) }

    /**
     * Launchers are created as property initializers so they are registered while the fragment is
     * being constructed, which registerForActivityResult requires. A result with no data is
     * ignored entirely. A result with data shows the no-candidates message before the result code
     * is checked, so that message can appear even when the pick is cancelled.
     */
    val firstPickerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val data = result.data ?: return@registerForActivityResult
        noCandidatesMessage(data)
        if (result.resultCode != Activity.RESULT_OK) return@registerForActivityResult
        // Only the first returned index is used. An index list of [3] gives 3, and a missing list
        // gives -1.
        presidentIndex = getSelectedIndexes(data)?.firstOrNull() ?: -1
        presidentEditText.setText(getSelectionExtra(data))
        // The current senator indexes are sent along with both single picks, so the listener
        // always receives a complete PollVote.
        inputListener?.onSelectionChanged(PollVote(presidentIndex, vicePresidentIndex, selectedIndexes))
    }

    val secondPickerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val data = result.data ?: return@registerForActivityResult
        noCandidatesMessage(data)
        if (result.resultCode != Activity.RESULT_OK) return@registerForActivityResult
        vicePresidentIndex = getSelectedIndexes(data)?.firstOrNull() ?: -1
        vicePresidentEditText.setText(getSelectionExtra(data))
        inputListener?.onSelectionChanged(PollVote(presidentIndex, vicePresidentIndex, selectedIndexes))
    }

    val thirdPickerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val data = result.data ?: return@registerForActivityResult
        noCandidatesMessage(data)
        if (result.resultCode != Activity.RESULT_OK) return@registerForActivityResult
        // The party-list pick only changes the text field. Its watcher then updates
        // currentSelection, and no PollVote is sent.
        partyListEditText.setText(getSelectionExtra(data))
    }

    val fourthPickerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val data = result.data ?: return@registerForActivityResult
        noCandidatesMessage(data)
        if (result.resultCode != Activity.RESULT_OK) return@registerForActivityResult
        selectedIndexes = getSelectedIndexes(data) ?: emptyList()
        val selection = getSelectionExtra(data)
        senators.clear()
        // Splits the returned text into one senator per non-blank line. For example, "A\n\nB"
        // gives [A, B], while senatorsTextView below shows the trimmed text as returned.
        senators.addAll(selection.lines().filter { it.isNotBlank() })
        senatorsTextView.text = selection
        // The senator picker bypasses the text watchers, so the selection and the save button are
        // updated here by hand.
        currentSelection.senators = senators.toList()
        updateSaveButton()
        inputListener?.onSelectionChanged(PollVote(presidentIndex, vicePresidentIndex, selectedIndexes))
    }

    init {
        // Enables onOptionsItemSelected for the share and view menu items.
        setHasOptionsMenu(true)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement the listener fails fast with a message naming the
        // context, instead of failing silently on first use.
        inputListener = try {
            context as NationalLocalInputListener
        } catch (e: ClassCastException) {
            throw ClassCastException("$context should implement NationalLocalInputListener")
        }
    }

    /**
     * Adds one manual councilor row. When the eighth name is added, the input and add button are
     * hidden. Removing any row shows them again, drops the first matching name, refreshes
     * currentSelection and the save button, and shows a removal snackbar.
     */
    fun addCouncilor(label: String) {
        addCandidateRow(councilorLayout, label,
                {
                    councilors.add(label)
                    if (councilors.size >= 8) {
                        councilorTextInputLayout.visibility = View.GONE
                        addCouncilorImageView.visibility = View.GONE
                    }
                },
                {
                    councilors.remove(label)
                    currentSelection.councilors = councilors.toList()
                    updateSaveButton()

                    val messageString = getString(R.string.message_removed, label, PoliticalPosition.COUNCILOR.toString())
                    showSnackbar(messageString)
                    councilorTextInputLayout.visibility = View.VISIBLE
                    councilorEditText.requestFocus()
                    addCouncilorImageView.visibility = View.VISIBLE
                })
    }

    /**
     * Same row handling as addCouncilor, but for senators with a cap of 12. The onAdd lambda only
     * updates the local list, so callers must copy senators into currentSelection themselves.
     */
    fun addSenator(label: String) {
        addCandidateRow(senatorLayout, label,
                {
                    senators.add(label)
                    if (senators.size >= 12) {
                        senatorTextLayout.visibility = View.GONE
                        mAddSenatorImageView.visibility = View.GONE
                    }
                },
                {
                    senators.remove(label)
                    currentSelection.senators = senators.toList()
                    updateSaveButton()

                    val messageString = getString(R.string.message_removed, label, PoliticalPosition.SENATOR.toString())
                    showSnackbar(messageString)
                    senatorTextLayout.visibility = View.VISIBLE
                    senatorEditText.requestFocus()
                    mAddSenatorImageView.visibility = View.VISIBLE
                })
    }

    fun noCandidatesMessage(intent: Intent) {
        // PositionActivity flags an empty candidate list with this boolean extra. When the extra
        // is missing it defaults to false, so no message is shown.
        val hasNoCandidates = intent.getBooleanExtra("com.solrara.botoko.empty", false)
        if (hasNoCandidates) {
            val messageString = getString(R.string.message_no_candidates)
            showSnackbar(messageString)
        }
    }

    /**
     * Clears every field and list and starts a fresh currentSelection. The field clears run before
     * the list clears, so watcher updates land on the old selection, which is then replaced. It
     * does not touch savedSelection or preferences, so the save button becomes enabled whenever a
     * saved form exists.
     */
    private fun resetForm() {
        clearPresidentFields()
        senatorsTextView.text = ""
        // Manual senator rows exist only when the view model has no records. In picker mode, only
        // the text view is cleared.
        if (!viewModel.hasRecords()) {
            senatorLayout.removeAllViews()
            senatorTextLayout.visibility = View.VISIBLE
            mAddSenatorImageView.visibility = View.VISIBLE
        }
        partyListEditText.setText("")
        congressmanEditText.setText("")
        clearBoardMemberFields()
        mayorEditText.setText("")
        viceMayorEditText.setText("")
        councilorEditText.text = ""
        councilorTextInputLayout.visibility = View.VISIBLE
        addCouncilorImageView.visibility = View.VISIBLE
        senators.clear()
        selectedIndexes = emptyList()
        councilors.clear()
        councilorLayout.removeAllViews()
        currentSelection = CandidateSelection()
        // The fresh selection's presidential flag follows the ads check, the same check that sets
        // the presidential checkbox in onCreateView. The provincial flag follows the checkbox's
        // current state.
        currentSelection.presidentPosition = viewModel.shouldShowAds()
        currentSelection.provincialPosition = provincialCheckbox.isChecked
    }

    private fun clearPresidentFields() {
        presidentEditText.setText("")
        vicePresidentEditText.setText("")
        presidentIndex = -1
        vicePresidentIndex = -1
    }

    /**
     * The board-member input and add button are shown again only when the provincial section is
     * visible, so a reset cannot expose them while it is hidden.
     */
    private fun clearBoardMemberFields() {
        boardMemberLayout.removeAllViews()
        governorEditText.setText("")
        viceGovernorEditText.setText("")
        boardMemberEditText.text = ""
        if (provincialCheckbox.isChecked) {
            boardMemberEditTextLayout.visibility = View.VISIBLE
            addBoardMemberImageView.visibility = View.VISIBLE
        }
        boardMembers.clear()
    }

    /**
     * Does nothing when the fragment has no activity. The snackbar is anchored above the button
     * layout, which requires its view to sit in a CoordinatorLayout, as the cast on the layout
     * params assumes.
     */
    fun showSnackbar(messageText: String) {
        val snackbar = activity?.let {
            Snackbar.make(it.findViewById(R.id.anchor_ad_layout), messageText, Snackbar.LENGTH_SHORT)
        }
        snackbar?.apply {
            val layoutParams = view.layoutParams as CoordinatorLayout.LayoutParams
            layoutParams.anchorId = R.id.button_layout
            view.layoutParams = layoutParams
            show()
        }
    }

    fun getSelectedIndexes(intent: Intent?): ArrayList<Int>? {
        return intent?.getIntegerArrayListExtra("com.solrara.botoko.index")
    }

    /**
     * Returns the trimmed selection extra, or an empty string when the intent or the extra is
     * missing.
     */
    fun getSelectionExtra(intent: Intent?): String {
        var selection = ""
        if (intent == null) return selection
        val args = intent.getStringExtra("com.solrara.botoko.selection")
        if (args != null) selection = args.trim()
        return selection
    }

    fun getTrimmedText(textView: TextView): String {
        return textView.text.toString().trim()
    }

    /**
     * Runs callback either right away or after the interstitial is dismissed. With no loaded ad, a
     * failed roll, or no activity, the callback runs immediately.
     */
    fun showInterstitialThen(callback: () -> Unit) {
        var show = false
        if (interstitialAd != null) {
            val preferences = PreferenceManager.getDefaultSharedPreferences(requireContext())
            val shouldShowAd = preferences.getBoolean("app.botoko.poll.ad", false)
            // With the one-shot preference set, the ad shows on a 1 in 2 roll. If that roll fails,
            // or the preference is off, DefaultRangeHolder.defaultRange gives a second chance.
            if (shouldShowAd && (0..1).random() == 0) show = true
            else if (DefaultRangeHolder.defaultRange.random() == 0) show = true
        }
        if (show) {
            val loadedAd = interstitialAd
            // The callback is attached before show() so that the dismissal handler is in place
            // when the ad closes.
            loadedAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent()
                    // The pending action runs only after the user closes the ad. Afterwards the
                    // one-shot preference is cleared, so later calls fall back to the
                    // second-chance roll alone.
                    callback()
                    val preferences = PreferenceManager.getDefaultSharedPreferences(requireContext())
                    val shouldShowAd = preferences.getBoolean("app.botoko.poll.ad", false)
                    if (shouldShowAd) {
                        val editor = preferences.edit()
                        editor.putBoolean("app.botoko.poll.ad", false)
                        editor.apply()
                    }
                }

                override fun onAdShowedFullScreenContent() {
                    super.onAdShowedFullScreenContent()
                    // Dropping the reference once the ad appears means later calls skip straight
                    // to their callback, because the only load happens in onCreateView.
                    interstitialAd = null
                }
            }
            if (activity != null) {
                activity?.run { interstitialAd?.show(this) }
                // Returning here prevents the callback from also running now; it runs from the
                // dismissal handler instead.
                return
            }
        }
        callback()
    }

    fun updateSaveButton() {
        // Saving is enabled only when the working selection is not equal to the saved one, so
        // editing a field back to its saved value disables the button again.
        saveButton.isEnabled = savedSelection != currentSelection
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_national_local, container, false)
        // The remote config instance supplies the interstitial unit id here and the banner
        // settings in onViewCreated.
        firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

        // Register click listener for the clear button
        view.findViewById<Button>(R.id.clear_button).setOnClickListener {
            // resetForm leaves savedSelection alone, so this comparison enables saving whenever
            // the cleared form differs from the stored one.
            resetForm()
            updateSaveButton()
        }

        // Register click listener for the save button
        saveButton = view.findViewById(R.id.save_button)
        saveButton.setOnClickListener {
            // Persists every field under fixed preference keys. The list fields are joined with
            // line breaks, and these are the same keys onCreateView reads back.
            val preferences = PreferenceManager.getDefaultSharedPreferences(requireActivity())
            val editor = preferences.edit()
            editor.putString("President", getTrimmedText(presidentEditText))
            editor.putString("Vice-President", getTrimmedText(vicePresidentEditText))
            editor.putString("Senator", senators.joinToString("\n"))
            editor.putString("Party-List Representative", getTrimmedText(partyListEditText))
            editor.putString("Congressman", getTrimmedText(congressmanEditText))
            editor.putString("Governor", getTrimmedText(governorEditText))
            editor.putString("Vice-Governor", getTrimmedText(viceGovernorEditText))
            editor.putString("Board Member", boardMembers.joinToString("\n"))
            editor.putString("Mayor", getTrimmedText(mayorEditText))
            editor.putString("Vice-Mayor", getTrimmedText(viceMayorEditText))
            editor.putString("Councilor", councilors.joinToString("\n"))
            editor.putBoolean("com.solrara.botoko.position.prov", provincialCheckbox.isChecked)
            editor.putBoolean("com.solrara.botoko.position.pres", presidentialCheckbox.isChecked)
            editor.putInt("polls-president-index", presidentIndex)
            editor.putInt("polls-vice-president-index", vicePresidentIndex)
            // Senator indexes are stored comma-joined: [2, 5, 9] becomes "2,5,9", which
            // onCreateView splits back into the same list.
            editor.putString("polls-senators-index", selectedIndexes.joinToString(","))
            // apply() writes asynchronously, so the in-memory savedSelection below is what the
            // next save-button comparison uses.
            editor.apply()
            savedSelection = currentSelection.copy()
            // The two position flags are copied across explicitly after the copy.
            savedSelection.presidentPosition = currentSelection.presidentPosition
            savedSelection.provincialPosition = currentSelection.provincialPosition

            updateSaveButton()
        }
        presidentialCheckbox = view.findViewById(R.id.presidential_checkbox)
        presidentialLayout = view.findViewById(R.id.presidential_layout)
        presidentEditText = view.findViewById(R.id.president_edit_text)
        // Each text watcher mirrors its field into the matching currentSelection property on every
        // edit. Programmatic setText calls also fire them, including those in resetForm and in the
        // restore code in this method.
        presidentEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                currentSelection.president = s.toString()
                updateSaveButton()
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        vicePresidentEditText = view.findViewById(R.id.vice_president_edit_text)
        vicePresidentEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                currentSelection.vicePresident = s.toString()
                updateSaveButton()
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        senatorsTextView = view.findViewById(R.id.senators_textview)
        senatorEditText = view.findViewById(R.id.senator_edit_text)
        senatorLayout = view.findViewById(R.id.senators_layout)
        senatorTextLayout = view.findViewById(R.id.senator_edit_text_layout)
        mAddSenatorImageView = view.findViewById(R.id.add_senators_image)
        partyListEditText = view.findViewById(R.id.patylist_edit_text)
        partyListEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                currentSelection.partyList = s.toString()
                updateSaveButton()
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        congressmanEditText = view.findViewById(R.id.congressman_edit_text)
        congressmanEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                currentSelection.congressman = s.toString()
                updateSaveButton()
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        // The provincial labels, fields and add button are bound before the checkbox listeners
        // below, which toggle all of them.
        provincialCheckbox = view.findViewById(R.id.provincial_checkbox)
        governorLabel = view.findViewById(R.id.governor_label)
        viceGovernorLabel = view.findViewById(R.id.vice_governor_label)
        boardMemberLabel = view.findViewById(R.id.board_member_label)
        governorEditText = view.findViewById(R.id.governor_edit_text)
        governorEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                currentSelection.governor = s.toString()
                updateSaveButton()
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        governorEditTextLayout = view.findViewById(R.id.governor_edit_text_layout)
        viceGovernorEditText = view.findViewById(R.id.vice_governor_edit_text)
        viceGovernorEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                currentSelection.viceGovernor = s.toString()
                updateSaveButton()
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        viceGovernorEditTextLayout = view.findViewById(R.id.vice_governor_edit_text_layout)
        addBoardMemberImageView = view.findViewById(R.id.add_board_members_image)
        boardMemberEditText = view.findViewById(R.id.board_member_edit_text)
        boardMemberEditTextLayout = view.findViewById(R.id.board_member_edit_text_layout)
        boardMemberLayout = view.findViewById(R.id.board_members_layout)
        mayorEditText = view.findViewById(R.id.mayor_edit_text)
        mayorEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                currentSelection.mayor = s.toString()
                updateSaveButton()
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        viceMayorEditText = view.findViewById(R.id.vice_mayor_edit_text)
        viceMayorEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                currentSelection.viceMayor = s.toString()
                updateSaveButton()
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        councilorEditText = view.findViewById(R.id.councilor_edit_text)
        councilorTextInputLayout = view.findViewById(R.id.councilor_edit_text_layout)
        councilorLayout = view.findViewById(R.id.councilor_layout)
        addCouncilorImageView = view.findViewById(R.id.add_councilors_image)
        // Kept nullable because onViewCreated skips the banner when this layout is absent.
        topAdLayout = view.findViewById(R.id.top_ad_layout)

        // Register check listener for the presidential checkbox
        presidentialCheckbox.setOnCheckedChangeListener { _, isChecked ->
            presidentialLayout.visibility = if (isChecked) View.VISIBLE else View.GONE
            // The listener is registered before the initial check at the ads check below, so that
            // check updates the section's visibility. Unchecking also clears the picks and resets
            // both indexes to -1.
            currentSelection.presidentPosition = isChecked
            updateSaveButton()
            if (!isChecked) clearPresidentFields()
        }

        // Register check listener for the provincial checkbox
        provincialCheckbox.setOnCheckedChangeListener { _, isChecked ->
            governorLabel.visibility = if (isChecked) View.VISIBLE else View.GONE
            viceGovernorLabel.visibility = if (isChecked) View.VISIBLE else View.GONE
            boardMemberLabel.visibility = if (isChecked) View.VISIBLE else View.GONE
            governorEditText.visibility = if (isChecked) View.VISIBLE else View.GONE
            viceGovernorEditText.visibility = if (isChecked) View.VISIBLE else View.GONE
            governorEditTextLayout.visibility = if (isChecked) View.VISIBLE else View.GONE
            viceGovernorEditTextLayout.visibility = if (isChecked) View.VISIBLE else View.GONE
            boardMemberEditText.visibility = if (isChecked) View.VISIBLE else View.GONE
            boardMemberEditTextLayout.visibility = if (isChecked) View.VISIBLE else View.GONE
            addBoardMemberImageView.visibility = if (isChecked) View.VISIBLE else View.GONE
            // Unchecking hides the governor, vice-governor and board-member inputs and clears them
            // together with the board-member list.
            currentSelection.provincialPosition = isChecked
            updateSaveButton()
            if (!isChecked) clearBoardMemberFields()
        }
        // The presidential section is offered only when the view model's ads check is true.
        // Otherwise the checkbox is hidden and forced off.
        if (viewModel.shouldShowAds()) presidentialCheckbox.isChecked = true else {
            presidentialCheckbox.visibility = View.GONE
            presidentialCheckbox.isChecked = false
        }

        // Register click listener for the senators picker
        val senatorButton = view.findViewById<Button>(R.id.senators_button)
        senatorButton.setOnClickListener {
            // Each picker opens PositionActivity with the position name as an extra, after a
            // possible interstitial. Its result returns to the launcher that handles that
            // position.
            showInterstitialThen {
                val intent = Intent(activity, PositionActivity::class.java)
                val args = Bundle()
                args.putString("com.solrara.botoko.position", PoliticalPosition.SENATOR.name)
                intent.putExtras(args)
                fourthPickerLauncher.launch(intent)
            }
        }

        // Register click listener for the party list picker
        val partyListButton = view.findViewById<Button>(R.id.party_list_button)
        partyListButton.setOnClickListener {
            showInterstitialThen {
                val intent = Intent(activity, PositionActivity::class.java)
                val args = Bundle()
                args.putString("com.solrara.botoko.position",
                        PoliticalPosition.PARTY_LIST_REPRESENTATIVE.name)
                intent.putExtras(args)
                thirdPickerLauncher.launch(intent)
            }
        }
        // Without records there is nothing to pick from, so senators switch to manual entry: the
        // input and add button are shown and the picker button is hidden.
        if (!viewModel.hasRecords()) {
            mAddSenatorImageView.visibility = View.VISIBLE
            senatorTextLayout.visibility = View.VISIBLE
            senatorEditText.visibility = View.VISIBLE
            senatorButton.visibility = View.GONE
        }
        // The party-list picker is hidden when there are no party-list records.
        if (viewModel.store.partyListRecords().isEmpty()) {
            partyListButton.visibility = View.GONE
        }

        // Register click listener for the president picker
        val presidentButton = view.findViewById<Button>(R.id.president_button)
        presidentButton.setOnClickListener {
            showInterstitialThen {
                val intent = Intent(activity, PositionActivity::class.java)
                val args = Bundle()
                args.putString("com.solrara.botoko.position", PoliticalPosition.PRESIDENT.name)
                intent.putExtras(args)
                firstPickerLauncher.launch(intent)
            }
        }
        // Each single-winner picker button is hidden when the store has no records for that
        // position.
        if (viewModel.store.presidentRecords().isEmpty()) {
            presidentButton.visibility = View.GONE
        }

        // Register click listener for the vice-president picker
        val vicePresidentButton = view.findViewById<Button>(R.id.vice_president_button)
        vicePresidentButton.setOnClickListener {
            showInterstitialThen {
                val intent = Intent(activity, PositionActivity::class.java)
                val args = Bundle()
                args.putString("com.solrara.botoko.position", PoliticalPosition.VICE_PRESIDENT.name)
                intent.putExtras(args)
                secondPickerLauncher.launch(intent)
            }
        }
        if (viewModel.store.viceRecords().isEmpty()) {
            vicePresidentButton.visibility = View.GONE
        }

        // Register click listeners for the add senator, add board member and add councilor buttons
        mAddSenatorImageView.setOnClickListener {
            val candidateText = getTrimmedText(senatorEditText)
            // The input is cleared before the blank check, so whitespace-only text is discarded
            // without adding a row.
            senatorEditText.text = ""
            if (candidateText.isBlank()) return@setOnClickListener
            addSenator(candidateText)
            // The add lambdas only change the local list, so the selection is refreshed here after
            // each add.
            currentSelection.senators = senators.toList()
            updateSaveButton()
        }
        addBoardMemberImageView.setOnClickListener {
            val candidateText = getTrimmedText(boardMemberEditText)
            boardMemberEditText.text = ""
            if (candidateText.isBlank()) return@setOnClickListener
            addBoardMember(candidateText)
            currentSelection.boardMembers = boardMembers.toList()
            updateSaveButton()
        }
        addCouncilorImageView.setOnClickListener {
            val candidateText = getTrimmedText(councilorEditText)
            councilorEditText.text = ""
            if (candidateText.isBlank()) return@setOnClickListener
            addCouncilor(candidateText)
            currentSelection.councilors = councilors.toList()
            updateSaveButton()
        }
        // Reads the stored indexes before resetForm runs. Pieces that are not integers are
        // dropped, so "2,5,9" gives [2, 5, 9] and a missing value gives an empty list.
        savedIndexes = activity?.let {
            val preferences = PreferenceManager.getDefaultSharedPreferences(it)
            PollVote(
                    preferences.getInt("polls-president-index", -1),
                    preferences.getInt("polls-vice-president-index", -1),
                    preferences.getString("polls-senators-index", "")
                            ?.split(",")
                            ?.mapNotNull { index -> index.toIntOrNull() }
                            ?: emptyList())
        }
        // Runs after every view is bound, because it touches all of them. The restore below then
        // replaces the fresh selection.
        resetForm()
        activity?.let {
            val preferences = PreferenceManager.getDefaultSharedPreferences(it)
            // Rebuilds the saved form from the keys the save button writes. Missing strings become
            // empty, and the list fields are split on line breaks with blank lines dropped.
            savedSelection = CandidateSelection(
                    president = preferences.getString("President", "").toString(),
                    vicePresident = preferences.getString("Vice-President", "").toString(),
                    partyList = preferences.getString("Party-List Representative", "").toString(),
                    congressman = preferences.getString("Congressman", "").toString(),
                    governor = preferences.getString("Governor", "").toString(),
                    viceGovernor = preferences.getString("Vice-Governor", "").toString(),
                    mayor = preferences.getString("Mayor", "").toString(),
                    viceMayor = preferences.getString("Vice-Mayor", "").toString(),
                    senators = preferences.getString("Senator", "")?.lines()?.filter { line -> line.isNotBlank() } ?: emptyList(),
                    boardMembers = preferences.getString("Board Member", "")?.lines()?.filter { line -> line.isNotBlank() } ?: emptyList(),
                    councilors = preferences.getString("Councilor", "")?.lines()?.filter { line -> line.isNotBlank() } ?: emptyList())
            savedSelection.presidentPosition = preferences.getBoolean("com.solrara.botoko.position.pres", false)
            savedSelection.provincialPosition = preferences.getBoolean("com.solrara.botoko.position.prov", false)
            // The working copy starts from the saved one, with the presidential flag taken from the
            // checkbox.
            currentSelection = savedSelection.copy()
            currentSelection.presidentPosition = presidentialCheckbox.isChecked
            currentSelection.provincialPosition = savedSelection.provincialPosition
            // The picks' indexes start from the ones read into savedIndexes above.
            presidentIndex = savedIndexes?.president ?: -1
            vicePresidentIndex = savedIndexes?.vicePresident ?: -1
            selectedIndexes = savedIndexes?.senators ?: emptyList()
        }

        // Because currentSelection already equals the saved form, these setText calls make the
        // watchers write back the same values, and saving stays disabled.
        presidentEditText.setText(savedSelection.president)
        vicePresidentEditText.setText(savedSelection.vicePresident)
        val senatorList = savedSelection.senators
        // In picker mode, saved senators are only shown as text and copied into the list. In
        // manual mode, each one becomes a removable row, and a row past the cap hides the input.
        if (viewModel.hasRecords()) {
            senatorsTextView.text = senatorList.joinToString("\n")
            senators.addAll(senatorList)
        } else {
            senatorList.forEach { addSenator(it) }
        }

        partyListEditText.setText(savedSelection.partyList)
        congressmanEditText.setText(savedSelection.congressman)
        governorEditText.setText(savedSelection.governor)
        viceGovernorEditText.setText(savedSelection.viceGovernor)
        savedSelection.boardMembers.forEach { addBoardMember(it) }
        mayorEditText.setText(savedSelection.mayor)
        viceMayorEditText.setText(savedSelection.viceMayor)
        savedSelection.councilors.forEach { addCouncilor(it) }
        // Setting this checkbox fires its listener only when the state changes, for example to
        // show the provincial inputs for a saved provincial form.
        provincialCheckbox.isChecked = savedSelection.provincialPosition

        // Load interstitial ad
        val adRequest = AdRequest.Builder().build()
        activity?.apply {
            // The interstitial unit id comes from remote config. A failed load leaves
            // interstitialAd null, so showInterstitialThen simply runs its callback.
            InterstitialAd.load(this, firebaseRemoteConfig.getString(
                    "admob_interstitial_ad_unit_id"), adRequest,
                    object : InterstitialAdLoadCallback() {
                        override fun onAdLoaded(ad: InterstitialAd) {
                            interstitialAd = ad
                        }

                        override fun onAdFailedToLoad(error: LoadAdError) {
                            interstitialAd = null
                        }
                    })
        }
        return view
    }

    override fun onDestroyView() {
        // Destroys the banner before the view hierarchy that holds it goes away.
        topAdView?.destroy()
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
        inputListener = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Builds plain share text from currentSelection. The presidential and provincial
            // blocks are included only when their flags are set, and blank fields and empty lists
            // print the no-candidate label.
            R.id.menu_share -> {
                inputListener?.apply {
                    val contents = StringBuilder()
                    contents.append(getString(R.string.tab_national_local))
                    contents.append('\n')
                    currentSelection.apply {
                        contents.appendLine()
                        if (presidentPosition) {
                            contents.appendLine("${PoliticalPosition.PRESIDENT}: ${president.ifBlank { noCandidateInputted }}")
                            contents.appendLine("${PoliticalPosition.VICE_PRESIDENT}: ${vicePresident.ifBlank { noCandidateInputted }}")
                            contents.appendLine()
                        }
                        contents.appendLine("${PoliticalPosition.SENATOR}:")
                        if (senators.isEmpty()) contents.appendLine(noCandidateInputted)
                        else senators.forEach { contents.appendLine(it) }
                        contents.appendLine()
                        contents.appendLine("${PoliticalPosition.PARTY_LIST_REPRESENTATIVE}: ${partyList.ifBlank { noCandidateInputted }}")
                        contents.appendLine("${PoliticalPosition.CONGRESSMAN}: ${congressman.ifBlank { noCandidateInputted }}")
                        contents.appendLine()
                        if (provincialPosition) {
                            contents.appendLine("${PoliticalPosition.GOVERNOR}: ${governor.ifBlank { noCandidateInputted }}")
                            contents.appendLine("${PoliticalPosition.VICE_GOVERNOR}: ${viceGovernor.ifBlank { noCandidateInputted }}")
                            contents.appendLine("${PoliticalPosition.BOARD_MEMBER}:")
                            if (boardMembers.isEmpty()) contents.appendLine(noCandidateInputted)
                            else boardMembers.forEach { contents.appendLine(it) }
                            contents.appendLine()
                        }
                        contents.appendLine("${PoliticalPosition.MAYOR}: ${mayor.ifBlank { noCandidateInputted }}")
                        contents.appendLine("${PoliticalPosition.VICE_MAYOR}: ${viceMayor.ifBlank { noCandidateInputted }}")
                        contents.appendLine("${PoliticalPosition.COUNCILOR}:")
                        if (councilors.isEmpty()) contents.appendLine(noCandidateInputted)
                        else councilors.forEach { contents.appendLine(it) }
                    }
                    contents.appendLine()
                    // Appends the app's share message, built from the app name and a link, after
                    // the ballot text.
                    contents.append(getString(R.string.share_message,
                            getString(R.string.app_name), "https://www.poll-app.example"))
                    contents.appendLine()
                    shareText(contents.toString())
                }
                // The analytics event is logged even when no listener is attached, because this
                // code sits outside the listener's apply block.
                val analytics = Firebase.analytics
                val bundle = Bundle()
                bundle.putString("votes", "National")
                analytics.logEvent("share_votes", bundle)
            }
            R.id.menu_view -> {
                val analytics = Firebase.analytics
                val bundle = Bundle()
                bundle.putString("votes", "National")
                analytics.logEvent("view_votes", bundle)
                val args = Bundle()
                // Passes the election type and both checkbox states, so the election view can show
                // the same optional sections.
                args.putString("com.solrara.botoko.election", "com.solrara.botoko.election.national")
                args.putBoolean("com.solrara.botoko.position.pres", presidentialCheckbox.isChecked)
                args.putBoolean("com.solrara.botoko.position.prov", provincialCheckbox.isChecked)
                inputListener?.openElection(args)
            }
            else -> return false
        }
        return true
    }

    override fun onPause() {
        topAdView?.pause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        topAdView?.resume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The banner is created only when the layout exists, remote config enables it and an
        // activity is attached.
        if (topAdLayout == null) return
        val showTopAd = firebaseRemoteConfig.getBoolean("admob_show_top_ad")
        if (!showTopAd) return
        val fragmentActivity = activity ?: return
        topAdView = AdView(fragmentActivity)
        topAdView?.apply {
            var adSize = AdSize.BANNER
            val tenInchTablet = resources.getBoolean(R.bool.ten_inch_tablet)
            // Ten-inch tablets, as flagged by a boolean resource, get the large banner size; all
            // other devices get the standard banner.
            if (tenInchTablet) adSize = AdSize.LARGE_BANNER
            setAdSize(adSize)
            val topAdUnitId = firebaseRemoteConfig.getString("admob_top_ad_id")
            adUnitId = topAdUnitId
            val adRequest = AdRequest.Builder().build()
            loadAd(adRequest)
            adListener = object : AdListener() {
                override fun onAdLoaded() {
                    super.onAdLoaded()
                    // The banner is placed only once an ad loads, replacing anything already in
                    // the layout.
                    topAdLayout?.removeAllViews()
                    topAdLayout?.addView(topAdView)
                }
            }
        }
    }

    /**
     * Same row handling as addCouncilor, but for board members. The input and add button are
     * hidden once seven names are listed.
     */
    private fun addBoardMember(label: String) {
        addCandidateRow(boardMemberLayout, label,
                {
                    boardMembers.add(label)
                    if (boardMembers.size >= 7) {
                        boardMemberEditTextLayout.visibility = View.GONE
                        addBoardMemberImageView.visibility = View.GONE
                    }
                },
                {
                    boardMembers.remove(label)
                    currentSelection.boardMembers = boardMembers.toList()
                    updateSaveButton()

                    val messageString = getString(R.string.message_removed, label, PoliticalPosition.BOARD_MEMBER.toString())
                    showSnackbar(messageString)
                    boardMemberEditTextLayout.visibility = View.VISIBLE
                    boardMemberEditText.requestFocus()
                    addBoardMemberImageView.visibility = View.VISIBLE
                })
    }

    private fun addCandidateRow(layout: LinearLayout, label: String,
                                onAdd: () -> Unit,
                                onRemove: () -> Unit) {
        // Blank labels are ignored, so neither the row nor onAdd happens.
        if (label.isBlank()) return
        // Each candidate gets its own wrapper, which its delete button can hide without affecting
        // other rows.
        val current = RelativeLayout(activity)
        val matchParent = RelativeLayout.LayoutParams.MATCH_PARENT
        val wrapContent = RelativeLayout.LayoutParams.WRAP_CONTENT
        val params = RelativeLayout.LayoutParams(matchParent, wrapContent)
        params.addRule(RelativeLayout.BELOW)
        current.layoutParams = params
        layout.addView(current, params)
        val inflater = LayoutInflater.from(activity)
        val view = inflater.inflate(R.layout.layout_candidate_row, current)
        val candidateTextView = view.findViewById<TextView>(R.id.candidate_textview)
        candidateTextView.text = label
        val deleteCandidateImg: ImageView = view.findViewById(R.id.delete_candidate_image)
        val description = getString(R.string.label_remove, label)
        deleteCandidateImg.contentDescription = description
        // Deleting hides the wrapper instead of removing it, so hidden rows stay in the layout
        // until the next removeAllViews.
        deleteCandidateImg.setOnClickListener {
            current.visibility = View.GONE
            onRemove()
        }
        // onAdd runs only after the row is built, so the cap check sees the new name already in
        // the list.
        onAdd()
    }
}

/*
 * Shows the candidates for one ballot office and lets the user pick up to maxCandidates of them,
 * then returns the picks to the caller. The office arrives in the launching intent as an enum
 * constant name. onCreate sets up banner ads from remote config, pushes the office into the view
 * model's LiveData and attaches several mapped observers to that single LiveData. Picks are kept
 * in selections as (number, name) pairs, which the adapter callback adds and removes.
 * refreshCandidates copies candidates into the adapter with checked flags taken from selections,
 * and finishWithSelection returns the picks sorted by number as result extras.
 */
package com.solrara.botoko.position

import app.barangay.AddSenatorListener
import app.barangay.CandidateAdapter
import app.barangay.CandidateCheckCallback
import app.barangay.VicePresidentPickListener
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.Transformations
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.solrara.botoko.PoliticalPosition
import com.solrara.botoko.R
import app.worker.ExecutorTask
import listing.ListObserver
import com.solrara.botoko.model.Candidate
import app.core3.PairedListener
import observer.SelectionObserver
import observer.ViewObserver
import position.IsSenatorMapper
import position.PartyListEnabledMapper
import position.PartyTypeButtonLabelMapper
import position.PartyTypeLabelMapper
import position.PartyTypeNameMapper
import position.PositionAdListener
import position.PositionViewModel
import position.TabFragmentMapper

class PositionActivity : AppCompatActivity() {

	var anchorAdView: AdView? = null

	var candidateAdapter: CandidateAdapter? = null

	/**
	 * Full candidate list for the office; refreshCandidates copies it into the adapter, and an
	 * empty list ends the activity.
	 */
	val candidates = mutableListOf<Candidate>()

	/**
	 * Enum constant name read from the intent in onCreate; a blank value finishes the activity
	 * before anything else reads it.
	 */
	lateinit var position: String

	/**
	 * Current picks as (candidate number, trimmed display name) pairs; membership is tested by
	 * name, and the count is capped by maxCandidates.
	 */
	val selections = mutableListOf<Pair<Int, String>>()

	/**
	 * Upper bound on picks; at 1 the first accepted pick returns at once through
	 * finishWithSelection.
	 */
	var maxCandidates = 1

	val viewModel: PositionViewModel by viewModels()

	private lateinit var firebaseRemoteConfig: FirebaseRemoteConfig

	var searchMenuItem: MenuItem? = null

	var topAdView: AdView? = null

	var topAdLayout: FrameLayout? = null

	/**
	 * Resolved lazily, so findViewById first runs inside onCreate after setContentView has
	 * inflated the layout.
	 */
	private val anchorAdContainer: FrameLayout by lazy { findViewById(R.id.anchor_ad_layout) }

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_position)

		// Initialize Google Analytics
		FirebaseAnalytics.getInstance(this)
		// Initialize Firebase Remote Config
		firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

		topAdLayout = findViewById(R.id.top_ad_layout)

		anchorAdView = AdView(this)
		val display = this.windowManager.defaultDisplay
		val outMetrics = DisplayMetrics()
		display.getMetrics(outMetrics)
		val density = outMetrics.density
		// Ad width in dp is the container width divided by density; before layout the container
		// reads 0, so the screen width is used instead. Example: 1080 px at density 2.75 gives 392
		// dp.
		var adViewWidthPixels = anchorAdContainer.width.toFloat()
		if (adViewWidthPixels == 0f) {
			adViewWidthPixels = outMetrics.widthPixels.toFloat()
		}
		val adWidth = (adViewWidthPixels / density).toInt()
		val adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth)
		anchorAdView!!.adSize = adSize
		anchorAdView!!.adUnitId = firebaseRemoteConfig.getString("admob_banner_ad_unit_id")

		// And load the banner ad
		val adRequest = AdRequest.Builder().build()
		anchorAdView!!.loadAd(adRequest)
		// Any earlier child is removed so the container holds only this new ad view.
		anchorAdContainer.removeAllViews()
		anchorAdContainer.addView(anchorAdView)

		// The top ad is created only when the layout has the top slot and the remote flag is on;
		// otherwise topAdView stays null and the lifecycle methods skip it.
		if (topAdLayout != null) {
			// Determine if we should show the Top Ad
			if (firebaseRemoteConfig.getBoolean("admob_show_top_ad")) {
				topAdView = AdView(this)

				// Check if we're on a ten inch tablet so we can show a large banner
				val isTenInchTablet = topAdView!!.resources.getBoolean(R.bool.ten_inch_tablet)
				topAdView!!.adSize = if (isTenInchTablet) AdSize.LARGE_BANNER else AdSize.BANNER
				topAdView!!.adUnitId = firebaseRemoteConfig.getString("admob_top_ad_id")

				// And load the banner ad
				val request = AdRequest.Builder().build()
				topAdView!!.loadAd(request)

				// Attach an AdListener to handle loading
				topAdView!!.adListener = PositionAdListener(this)
			}
		}

		val toolbar: Toolbar = findViewById(R.id.toolbar)
		setSupportActionBar(toolbar)
		if (supportActionBar != null) {
			supportActionBar!!.setDisplayHomeAsUpEnabled(true)
		}

		// The Position from Intent called
		val intent = this.intent
		// orEmpty turns a missing extra into an empty string, so the blank check below catches
		// both a missing and an empty value.
		position = intent.getStringExtra("com.solrara.botoko.position").orEmpty()

		if (position.isBlank()) {
			finish()
			return
		}

		// valueOf throws if the extra is not an exact constant name. The value is set before the
		// observers below are attached, so each mapped LiveData delivers the office once this
		// activity becomes active.
		viewModel.positionLiveData.value = PoliticalPosition.valueOf(position)

		// Every Transformations.map in this method derives from this one LiveData, so each
		// observer gets its mapper's result for the same office value.
		Transformations.map(viewModel.positionLiveData, TabFragmentMapper<PoliticalPosition, List<Candidate>>(viewModel))
			.observe(this, ViewObserver(this))

		Transformations.map(viewModel.positionLiveData, PartyTypeLabelMapper<PoliticalPosition, Int>())
			.observe(this, SelectionObserver(this))

		// The callback answers through listener: true when a check or uncheck is accepted, false
		// when the pick limit blocks it.
		val adapter = CandidateAdapter(object : CandidateCheckCallback {
			override fun onCheckChanged(candidate: Candidate, listener: (Checked: Boolean) -> Unit) {
				val candidateName = candidate.displayName.trim()
				// Membership is tested by trimmed name, so tapping a candidate already picked
				// takes the removal branch.
				if (selections.map { s -> s.second }.contains(candidateName)) {
					// Remove the selection
					selections.remove(Pair(candidate.number, candidateName))
					showSnackbar(getString(R.string.message_selection_removal, candidateName))
					// Update the label
					updateCandidateCount()
					listener.invoke(true)
				} else {
					// Add to the selection
					if (selections.size >= maxCandidates) {
						// Don't allow selecting more than the maximum candidates
						listener.invoke(false)
						showSnackbar(getString(R.string.message_max_candidates, maxCandidates))
					} else {
						showSnackbar(getString(R.string.message_selection, candidateName))
						selections.add(Pair(candidate.number, candidateName))
						// Exit this activity if max is just 1
						if (maxCandidates == 1) {
							finishWithSelection()
						} else {
							listener.invoke(true)
							// Update the label
							updateCandidateCount()
						}
					}
				}
			}
		})
		// Hint the RecyclerView for improved system performance
		adapter.setHasStableIds(true)
		candidateAdapter = adapter

		val candidateList: RecyclerView = findViewById(R.id.candidate_reyclerview)
		// Fixed size means the RecyclerView's own dimensions do not depend on adapter contents, so
		// item changes need no relayout of the list itself.
		candidateList.setHasFixedSize(true)
		candidateList.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
		candidateList.adapter = candidateAdapter

		val okButton: Button = findViewById(R.id.ok_button)
		okButton.setOnClickListener(VicePresidentPickListener(this))

		val clearButton: Button = findViewById(R.id.clear_button)
		clearButton.setOnClickListener(AddSenatorListener(this))

		Transformations.map(viewModel.positionLiveData, PartyTypeNameMapper<PoliticalPosition, String>())
			.observe(this, ListObserver(this))

		val buttonLiveData = Transformations.map(viewModel.positionLiveData, PartyTypeButtonLabelMapper<PoliticalPosition, Int>())
		// okButton receives two observers, one per mapped value, while the clear button and count
		// text view share the one below.
		buttonLiveData.observe(this, PairedListener(okButton, this))

		val sessionLiveData = Transformations.map(viewModel.positionLiveData, PartyListEnabledMapper<PoliticalPosition, Boolean>(viewModel))
		sessionLiveData.observe(this, ViewObserver(okButton))
		val countTextView: TextView = findViewById(R.id.candidate_count_textview)
		val textLiveData = Transformations.map(viewModel.positionLiveData, IsSenatorMapper<PoliticalPosition, Boolean>())
		textLiveData.observe(this, ExecutorTask(clearButton, countTextView))
	}

	override fun onCreateOptionsMenu(menu: Menu): Boolean {
		menuInflater.inflate(R.menu.menu_search, menu)

		searchMenuItem = menu.findItem(R.id.menu_search)
		val item = searchMenuItem?.actionView
		// The action view is used only if it is an AppCompat SearchView; otherwise searchView is
		// null and no search listener is set.
		val searchView = if (item is SearchView) item else null

		searchView?.run {
			// Int.MAX_VALUE lets the expanded search field take the full toolbar width.
			maxWidth = Int.MAX_VALUE
			queryHint = getString(R.string.label_search)
			// Perform search when text submit button is pressed in the IME
			setOnQueryTextListener(object : SearchView.OnQueryTextListener {
				override fun onQueryTextSubmit(query: String): Boolean {
					// Filtering runs only on submit, through the adapter's Filter; a null adapter
					// makes the search a no-op.
					candidateAdapter?.filter?.filter(query)
					// Consume this event
					return true
				}

				override fun onQueryTextChange(query: String): Boolean {
					// Don't care about this
					return false
				}
			})
		}

		// Returning true makes the inflated menu appear.
		return true
	}

	override fun onDestroy() {
		// Destroy the Google Ads
		anchorAdView?.destroy()
		topAdView?.destroy()

		super.onDestroy()
	}

	/**
	 * Ads are paused before super.onPause and resumed after super.onResume; either view may be
	 * null if it was never created.
	 */
	override fun onPause() {
		// Pause the Google Ads
		anchorAdView?.pause()
		topAdView?.pause()

		super.onPause()
	}

	override fun onResume() {
		super.onResume()

		// Resume the Google Ads
		anchorAdView?.resume()
		topAdView?.resume()
	}

	/**
	 * An empty candidates list cancels the activity with the empty extra set to true; otherwise
	 * each candidate's checked flag is reset from the names in selections.
	 */
	fun refreshCandidates() {
		if (candidates.isEmpty()) {
			setResult(RESULT_CANCELED, Intent().apply { putExtra("com.solrara.botoko.empty", true) })
			finish()
		} else {
			val candidateLabels = selections.map { s -> s.second }
			candidates.forEach { item ->
				item.checked = candidateLabels.contains(item.displayName.trim())
			}
			// Both adapter lists are emptied and refilled, and the removal is announced before the
			// insertion so positions match the lists at each step. Example: 5 visible and 8 new
			// gives remove(0, 5) then insert(0, 8).
			candidateAdapter?.let {
				val count = it.visibleCandidates.size
				it.visibleCandidates.clear()
				it.allCandidates.clear()
				it.notifyItemRangeRemoved(0, count)
				it.visibleCandidates.addAll(candidates)
				it.allCandidates.addAll(candidates)
				it.notifyItemRangeInserted(0, candidates.size)
			}

			// Selections outlive each reload, so the label is refreshed against them.
			updateCandidateCount()
		}
	}

	fun showSnackbar(message: String) {
		// The cast needs the snackbar's parent to be a CoordinatorLayout, or it throws; the anchor
		// ties its position to the RecyclerView with bottom gravity.
		val snackbar = Snackbar.make(findViewById(LAYOUT_ID), message, Snackbar.LENGTH_SHORT)
		val params = snackbar.view.layoutParams as CoordinatorLayout.LayoutParams
		params.setAnchorId(R.id.candidate_reyclerview) /* relative to the RecyclerView */
		params.gravity = Gravity.BOTTOM
		snackbar.view.layoutParams = params
		snackbar.show()
	}

	fun finishWithSelection() {
		if (selections.size > 1) {
			// Sort the selections by candidate number
			if (selections.size > 1) {
				// Sorting by candidate number puts results in ballot order, not pick order; equal
				// numbers keep pick order because the sort is stable. Example: picks (7, B) then
				// (2, A) become A, B.
				selections.sortWith(object : Comparator<Pair<Int, String>> {
					override fun compare(a: Pair<Int, String>, b: Pair<Int, String>): Int {
						return compareValues(a.first, b.first)
					}
				})
			}
		}
		val intent = Intent()
		// Names go out joined by newlines and numbers as an integer list in the same order, so
		// entry i in one matches entry i in the other.
		intent.putExtra("com.solrara.botoko.selection", selections.joinToString("\n") { it.second })
		val positions = arrayListOf<Int>()
		positions.addAll(selections.map { it.first })
		intent.putIntegerArrayListExtra("com.solrara.botoko.index", positions)
		// The result is set before finish so the caller receives RESULT_OK with both extras.
		setResult(Activity.RESULT_OK, intent)
		finish()
	}

	fun updateCandidateCount() {
		// The view is looked up on each call; the label gets the pick count and the limit as
		// strings, for example "3" and "12".
		val candidateCountTextView: TextView = findViewById(R.id.candidate_count_textview)
		candidateCountTextView.text = getString(R.string.label_candidate_counter,
			selections.size.toString(), maxCandidates.toString())
	}

	companion object {

		const val DEFAULT_FLAGS = 0

	}

}

/**
 * View id handed to Snackbar.make, from which the snackbar searches upward for its parent.
 */
private const val LAYOUT_ID = R.id.buttons

/*
 * Shows one election's vote screen with an anchored adaptive banner and an optional top ad, plus
 * an options menu for About and sharing. Both ads take their unit IDs from Firebase Remote Config,
 * and the top ad also needs a remote flag and a top_ad_layout in the layout. Intent extras are
 * copied into an Encoder view model, which is built from the default SharedPreferences. Two
 * LiveData maps of its candidate then drive the title and an ActionCallback. The ad views are
 * paused, resumed and destroyed along with the activity lifecycle.
 */
package com.solrara.botoko.vote

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Menu
import android.view.MenuItem
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceManager
import app.barangay.AboutDialogFragment
import observers.TitleObserver
import app.worker.ActionCallback
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.solrara.botoko.R
import text.format.ElectionSummaryProvider
import text.format.ElectionTitleMapper
import text.format.Encoder
import text.format.VoteBannerAdListener
import text.format.VoteTopAdListener

class VoteActivity : AppCompatActivity() {

    /**
     * Set in onCreate before either ad reads a unit ID; any earlier read throws because the
     * property is lateinit.
     */
    private lateinit var firebaseRemoteConfig: FirebaseRemoteConfig

    /**
     * The lookup runs once, on first access, and its result is kept, so the first read must come
     * after setContentView.
     */
    val voteTextView: TextView by lazy {
        findViewById(R.id.vote_textview)
    }

    val anchorAdContainer: FrameLayout by lazy {
        findViewById(R.id.anchor_ad_layout)
    }

    /**
     * Stays null until onCreate builds it, so the lifecycle methods reach it through ?. calls.
     */
    var bannerAdView: AdView? = null

    /**
     * Stays null when the layout has no top_ad_layout or the remote flag is false.
     */
    var topAdView: AdView? = null

    var topAdLayout: FrameLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_vote)

        FirebaseAnalytics.getInstance(this@VoteActivity)

        firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

        topAdLayout = findViewById(R.id.top_ad_layout)

        // Example: the container width is still 0 here, so a 1080-pixel-wide screen at density
        // 2.75 gives 1080 / 2.75 = 392.7, which truncates to a 392 dp anchored banner.
        bannerAdView = AdView(this).also { adView ->
            val display = windowManager.defaultDisplay
            val outMetrics = DisplayMetrics()
            display.getMetrics(outMetrics)
            val density = outMetrics.density
            var adWidthPixels = anchorAdContainer.width.toFloat()
            // The container has no width until it is laid out, so use the screen width then
            if (adWidthPixels == 0f) {
                adWidthPixels = outMetrics.widthPixels.toFloat()
            }
            val adWidth = (adWidthPixels / density).toInt()
            val adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this@VoteActivity, adWidth)
            adView.setAdSize(adSize)
            // Remote Config returns the currently activated values, so a fetch activated later
            // only affects activities created after it.
            adView.adUnitId = firebaseRemoteConfig.getString("admob_banner_ad_unit_id")
            val adRequest = AdRequest.Builder().build()
            adView.loadAd(adRequest)
            adView.adListener = VoteBannerAdListener(this@VoteActivity)
        }

        // The top ad needs both the top layout view and the remote flag to be true.
        topAdLayout?.let {
            val showTopAd = firebaseRemoteConfig.getBoolean("admob_show_top_ad")
            if (showTopAd) {
                topAdView = AdView(this).also { adView ->
                    val isTablet = adView.resources.getBoolean(R.bool.ten_inch_tablet)
                    adView.setAdSize(if (isTablet) AdSize.LARGE_BANNER else AdSize.BANNER)
                    adView.adUnitId = firebaseRemoteConfig.getString("admob_top_ad_id")
                    val adRequest = AdRequest.Builder().build()
                    adView.loadAd(adRequest)
                    adView.adListener = VoteTopAdListener(this)
                }
            }
        }

        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val preferences = PreferenceManager.getDefaultSharedPreferences(this@VoteActivity)
        // ViewModelProvider keeps the Encoder across configuration changes, so the factory only
        // runs when no instance is stored yet.
        val viewModel = ViewModelProvider(
            this@VoteActivity, PreferencesViewModelFactory(preferences)
        ).get(Encoder::class.java)

        // A missing extra becomes an empty string through orEmpty, so candidate is never set to
        // null here.
        viewModel.candidate.value = intent.getStringExtra("com.solrara.botoko.election").orEmpty()
        Transformations.map(viewModel.candidate, ElectionTitleMapper<String, Int>()).observe(this, TitleObserver(this))

        // Both position flags are false when their extra is missing.
        viewModel.showPresident.value = intent.getBooleanExtra(
            "com.solrara.botoko.position.pres",
            DEFAULT_FLAG
        )
        viewModel.showGovernor.value = intent.getBooleanExtra(
            "com.solrara.botoko.position.prov",
            DEFAULT_FLAG
        )
        // The summary mapper is handed the view model itself, so it can read the flags above.
        // Those flags are set before this observer is registered, and LiveData only delivers once
        // the activity is started.
        Transformations.map(
            viewModel.candidate,
            ElectionSummaryProvider<String, String>(viewModel)
        ).observe(this, ActionCallback(this))
    }

    /**
     * Inflates the shared menu and hides four of its items. Returning true lets the remaining
     * items show.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu, menu)
        menu.findItem(R.id.menu_view).apply {
            isVisible = false
        }
        menu.findItem(R.id.menu_polls).apply {
            isVisible = false
        }
        menu.findItem(R.id.menu_feedback).apply {
            isVisible = false
        }
        menu.findItem(R.id.menu_settings).apply {
            isVisible = false
        }
        return true
    }

    /**
     * Both ad views are released before the activity itself is torn down.
     */
    override fun onDestroy() {
        bannerAdView?.destroy()
        topAdView?.destroy()
        super.onDestroy()
    }

    /**
     * Any other item, including the toolbar's up button, is passed to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_about -> {
                AboutDialogFragment().show(supportFragmentManager, getString(R.string.label_about))
                true
            }
            R.id.menu_share -> {
                val emailIntent = Intent(Intent.ACTION_SEND)
                // The share message is formatted with the app name and a site address.
                val message = getString(R.string.share_message, getString(R.string.app_name), "https://www.ballot.example")
                emailIntent.type = "text/plain"
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name))
                // The shared text is the screen title, then the vote text, then the message, each
                // followed by a newline.
                val builder = StringBuilder()
                builder.append(title).append('\n')
                builder.append(voteTextView.text).append('\n')
                builder.append(message).append('\n')
                emailIntent.putExtra(Intent.EXTRA_TEXT, builder.toString())
                startActivity(Intent.createChooser(emailIntent, getString(R.string.share_title)))
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    /**
     * The ads pause before super.onPause, and onResume resumes them after super.onResume, so the
     * two stay mirror images.
     */
    override fun onPause() {
        bannerAdView?.pause()
        topAdView?.pause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        bannerAdView?.resume()
        topAdView?.resume()
    }

    /**
     * Required because Encoder takes SharedPreferences in its constructor. It always builds
     * Encoder whatever modelClass is, so it must only serve that class.
     */
    private class PreferencesViewModelFactory(private val preferences: SharedPreferences) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            return Encoder(preferences) as T
        }
    }

    companion object {
        private const val DEFAULT_FLAG: Boolean = false
    }
}

/*
 * Runs the main screen: a tabbed ViewPager2 of election pages, an options menu of app actions, ads
 * and Firebase setup. onCreate builds the tabs, starts a remote config fetch, requests an
 * interstitial ad and shows a what's-new snackbar when the stored version is older than the
 * installed one. Calls from the pages arrive at openElection, which may show the loaded
 * interstitial before VoteActivity, at shareText, and at onSelectionChanged, which sends poll
 * votes or asks for consent first. The banner view's lifecycle follows the activity's pause,
 * resume and destroy.
 */
package com.solrara.botoko

import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import androidx.core.net.toUri
import androidx.preference.PreferenceManager
import androidx.viewpager2.widget.ViewPager2
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.solrara.botoko.vote.VoteActivity
import consent.dialog.ConsentDialogHost
import poll.PollVote
import app.core3.PairedListener
import app.core3.WrappedListener
import androidx.appcompat.app.AppCompatActivity
import app.worker.ActionCallback
import app.barangay.AboutDialogFragment
import ui.ActionTouchListener
import app.barangay.BarangayFragment.BarangayListener
import app.barangay.DefaultRangeHolder
import app.barangay.ElectionPagerAdapter
import app.barangay.NationalLocalPollFragment.NationalLocalInputListener
import app.barangay.MainClickListener

/**
 * Implements both page listener interfaces, so code holding it as either listener reaches
 * VoteActivity, sharing and poll voting through the overrides below.
 */
class MainActivity : AppCompatActivity(), NationalLocalInputListener, BarangayListener {

    /**
     * Assigned in onCreate before any read; the settings screen reaches the same instance through
     * getInstance.
     */
    lateinit var firebaseRemoteConfig: FirebaseRemoteConfig

    override fun openElection(extras: Bundle) {
        // The ad shows only when one has loaded and a random pick from
        // DefaultRangeHolder.defaultRange is 0; otherwise VoteActivity opens at once. The callback
        // is attached before show, so each outcome still ends at the vote screen.
        if (interstitialAd != null && DefaultRangeHolder.defaultRange.random() == 0) {
            interstitialAd?.let { interstitialAd ->
                val fullScreenContentCallback = object : FullScreenContentCallback() {
                    // The vote screen is started after the ad is dismissed or fails to show, so
                    // the user reaches VoteActivity with the same extras.
                    override fun onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent()
                        Intent(this@MainActivity, VoteActivity::class.java).run {
                            putExtras(extras)
                            startActivity(this)
                        }
                    }

                    override fun onAdShowedFullScreenContent() {
                        super.onAdShowedFullScreenContent()
                        // An interstitial shows once, so the reference is cleared as soon as it
                        // appears, and later calls go straight to VoteActivity unless a new ad is
                        // stored.
                        this@MainActivity.interstitialAd = null
                    }

                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                        super.onAdFailedToShowFullScreenContent(adError)
                        // On failure the ad is dropped as well, and the user goes on to voting
                        // without waiting.
                        this@MainActivity.interstitialAd = null
                        Intent(this@MainActivity, VoteActivity::class.java).run {
                            putExtras(extras)
                            startActivity(this)
                        }
                    }
                }
                interstitialAd.fullScreenContentCallback = fullScreenContentCallback
            }
            interstitialAd?.show(this)
        } else {
            Intent(this, VoteActivity::class.java).run {
                putExtras(extras)
                startActivity(this)
            }
        }
    }

    /**
     * Goes through a chooser so the user picks the target app; the app name becomes the subject
     * for apps that use one.
     */
    override fun shareText(text: String) {
        Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name))
            putExtra(Intent.EXTRA_TEXT, text)
            startActivity(Intent.createChooser(this, getString(R.string.share_title)))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        setSupportActionBar(findViewById(R.id.toolbar))
        // Get Firebase Analytics instance
        FirebaseAnalytics.getInstance(this)
        // Initalize remote config with default setting
        firebaseRemoteConfig = FirebaseRemoteConfig.getInstance().apply {
            // An empty builder keeps the library's default settings.
            setConfigSettingsAsync(
                FirebaseRemoteConfigSettings.Builder()
                    .build()
            )
            // Defaults are set before the fetch below starts, so the ad unit id read right after
            // it comes from these defaults or from values activated earlier, not from the fetch
            // still in flight. The completion listener is tied to this activity, so the Tasks API
            // drops it when the activity stops.
            setDefaultsAsync(R.xml.remote_config_defaults)
        }

        // obtain view pager
        val viewPager: ViewPager2 = findViewById(R.id.pager)
        // get tab layout
        val tabLayout: TabLayout = findViewById(R.id.tabs)
        // map viewpager pages with tablayout
        val tabLayoutMediator = TabLayoutMediator(tabLayout, viewPager, ActionCallback(this))
        // set viewpager adapter
        viewPager.adapter = ElectionPagerAdapter(this)
        // the mediator needs the adapter to be set before attaching
        tabLayoutMediator.attach()

        // listen for the remote config task to complete
        firebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(this, WrappedListener(this))

        // Initialize interstitial ad
        AdRequest.Builder().build().also { request ->
            InterstitialAd.load(
                this, firebaseRemoteConfig.getString("admob_interstitial_ad_unit_id"),
                request, ActionTouchListener(this)
            )
        }

        // check if app version is different from user setting
        val versionCode: Long = try {
            // longVersionCode exists from API 28 (P); older releases only have the int
            // versionCode. If the lookup fails the code is 0, and since the stored value defaults
            // to UNSET_VALUE (0), 0 < 0 is false and no snackbar appears.
            packageManager
                .getPackageInfo(packageName, 0)
                .run {
                    when {
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> longVersionCode
                        else -> this.versionCode.toLong()
                    }
                }
        } catch (e: PackageManager.NameNotFoundException) {
            Log.e(TAG, "Package name not found")
            0L
        }

        val sharedPref: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        val userVersion: Long = sharedPref.getLong(
            "app.botoko.version", UNSET_VALUE.toLong()
        )
        // On first launch the stored value is 0, so an installed version such as 12 shows the
        // teaser; the new code is then saved, so the teaser returns only after an update raises
        // it.
        if (userVersion < versionCode) {
            val container: View = findViewById(R.id.anchor_ad_layout)
            val text: String = getString(R.string.app_whats_new_teaser)
            // Anchored to the ad container view. The lift set below multiplies by the integer
            // quotient densityDpi / 160, so 320 dpi gives 2 and moves the bar up 200 pixels.
            val mSnackbar = Snackbar.make(container, text, Snackbar.LENGTH_LONG)
            mSnackbar.setAction(R.string.app_whats_new_cta, MainClickListener(this))
            // move the snackbar up by about 100dp
            mSnackbar.view.translationY = -100f * (resources.displayMetrics.densityDpi / 160)
            mSnackbar.show()
            // The version is saved right after showing, with apply writing it in the background,
            // so the teaser does not repeat on the next launch.
            with(sharedPref.edit()) {
                putLong("app.botoko.version", versionCode)
                apply()
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu, menu)
        // Returning true lets the inflated menu be displayed.
        return true
    }

    override fun onDestroy() {
        // The banner is released before super.onDestroy; a null reference means no banner was ever
        // stored.
        bannerAdView?.destroy()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle item selection
        return when (item.itemId) {
            // Returning false leaves these items unhandled here, so normal menu processing
            // continues and another handler can take them.
            R.id.menu_share, R.id.menu_view ->
                false

            R.id.menu_about -> {
                AboutDialogFragment().show(supportFragmentManager, getString(R.string.label_about))
                true
            }

            R.id.menu_settings -> {
                startActivity(Intent(this, SettingsActivity::class.java))
                true
            }

            R.id.menu_feedback -> {
                // The body opens with a blank line above the device details so the user can write
                // above them; trimIndent strips the shared indent and the blank first and last
                // lines of the raw string. A failed version lookup leaves App Version empty.
                val message: String =
                    """

                    --------------------
                    Device Information:
                    App Version: ${try {
                        packageManager.getPackageInfo(packageName, 0).versionName
                    } catch (e: PackageManager.NameNotFoundException) {
                        Log.e(TAG, "package name not found")
                        ""
                    }}
                    OS Version: ${System.getProperty("os.version")} (${Build.VERSION.INCREMENTAL})
                    OS API Level: ${Build.VERSION.SDK_INT}
                    Manufacturer: ${Build.MANUFACTURER}
                    Model (Product): ${Build.MODEL} (${Build.PRODUCT})
                    """.trimIndent()
                // ACTION_SENDTO with a bare mailto: URI limits the chooser to email apps.
                Intent(Intent.ACTION_SENDTO).apply {
                    data = "mailto:".toUri()
                    putExtra(Intent.EXTRA_EMAIL, arrayOf("feedback@support.example"))
                    putExtra(
                        Intent.EXTRA_SUBJECT,
                        getString(R.string.send_feedback_subject, getString(R.string.app_name))
                    )
                    putExtra(Intent.EXTRA_TEXT, message)
                    startActivity(
                        Intent.createChooser(this, getString(R.string.send_feedback_header))
                    )
                }
                true
            }

            R.id.menu_polls -> {
                val pollWebsite: Uri = Uri.parse("https://polls.example")
                Intent(Intent.ACTION_VIEW, pollWebsite).also { startActivity(it) }
                true
            }

            else ->
                super.onOptionsItemSelected(item)
        }
    }

    override fun onPause() {
        // The banner is paused before super.onPause and resumed after super.onResume, so it runs
        // only while the activity is in the foreground.
        bannerAdView?.pause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        bannerAdView?.resume()
    }

    /**
     * Three outcomes: with the poll preference on, votes go out once a Firebase user exists,
     * signing in anonymously first if needed; with it off and the dialog preference true or unset,
     * a consent dialog opens; with both off nothing happens.
     */
    override fun onSelectionChanged(dialogs: PollVote) {
        val sharedPref = PreferenceManager.getDefaultSharedPreferences(this)
        if (sharedPref.getBoolean(getString(R.string.poll_preference_key), false)) {
            // proceed directly when already set up, otherwise after the task completes
            if (Firebase.auth.currentUser != null) {
                dialogs.sendVotes()
            } else {
                // PairedListener receives the activity and the votes; being activity-scoped, it is
                // detached if the activity stops before sign-in completes.
                Firebase.auth.signInAnonymously().addOnCompleteListener(this, PairedListener(this, dialogs))
            }
        } else if (
            sharedPref.getBoolean(
                getString(R.string.poll_dialog_key), true
            )
        ) {
            val url = "https://polls.example"
            // The poll URL reaches the dialog through its arguments bundle under this key.
            val args = Bundle().apply {
                    putString("app.botoko.polls", url)
            }
            ConsentDialogHost().apply {
                arguments = args
                // Not cancelable, so the back button and taps outside do not dismiss it and the
                // user must answer.
                isCancelable = false
                dialog?.setCancelable(false)
                show(this@MainActivity.supportFragmentManager, this@MainActivity.getString(R.string.poll_label))
            }
        }
    }

    /**
     * Looked up once on first access and cached; that first access must come after setContentView
     * in onCreate.
     */
    private val anchorAdContainerLazy: FrameLayout by lazy {
        findViewById(R.id.anchor_ad_layout)
    }
    var bannerAdView: AdView? = null
    var interstitialAd: InterstitialAd? = null
    val anchorAdContainer: FrameLayout
        get() = anchorAdContainerLazy

    companion object {
        private const val TAG = "MainActivity"
        /**
         * Default for the stored app version, meaning no version has been recorded yet.
         */
        const val UNSET_VALUE: Int = 0
    }
}

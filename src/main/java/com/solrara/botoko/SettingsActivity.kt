/*
 * Shows the app settings screen: the activity sets up its toolbar with an up arrow and hosts a
 * preference fragment built from the preferences XML. The fragment attaches change listeners to
 * the theme list and the poll switch, and hides the poll switch and its category unless remote
 * config's enable_poll_voting is true.
 */
package com.solrara.botoko

import android.content.Context
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.preference.ListPreference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreference
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import listeners.PollPreferenceListener
import listeners.ThemePreferenceListener
import androidx.appcompat.app.AppCompatActivity

class SettingsActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)
        // The fragment is added on the first create only; a recreated activity restores it.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction()
            .run {
                add(R.id.settings_layout, SettingsFragment())
                commit()
            }
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.run { setDisplayHomeAsUpEnabled(true) }
    }

    class SettingsFragment : PreferenceFragmentCompat() {

        private lateinit var firebaseAnalytics: FirebaseAnalytics

        /**
         * onAttach is the first point where a Context is available for the analytics instance.
         */
        override fun onAttach(context: Context) {
            super.onAttach(context)
            // Get Firebase Analytics instance
            firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        }

        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            setPreferencesFromResource(R.xml.preferences, rootKey)
            val themePreference: ListPreference? =
                findPreference(getString(R.string.settings_theme_preference))
            // Each listener gets the fragment; if a key is missing from the XML, findPreference
            // returns null and the assignment is skipped.
            themePreference?.onPreferenceChangeListener = ThemePreferenceListener(this)

            val pollPreference: SwitchPreference? =
                findPreference(getString(R.string.poll_preference_key))
            pollPreference?.onPreferenceChangeListener = PollPreferenceListener(this)
            val remoteConfig = FirebaseRemoteConfig.getInstance()
            // Reads the values active right now, not a fresh fetch, and only when the preferences
            // are created, so a change shows after the screen is rebuilt.
            val votingEnabled = remoteConfig.getBoolean("enable_poll_voting")
            pollPreference?.isVisible = votingEnabled

            // Hiding the category as well keeps an empty poll heading off the screen when voting
            // is off.
            val pollCategory: PreferenceCategory? =
                findPreference(getString(R.string.poll_category_key))
            (pollCategory)?.isVisible = votingEnabled
        }
    }
}

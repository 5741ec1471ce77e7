package com.solrara.botoko

import android.app.Application
import androidx.preference.PreferenceManager
import app.barangay.AdInitListener
import app.theme.ThemeHelper
import com.google.android.gms.ads.MobileAds
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase

/**
 * Starts the ads and applies the theme the user chose in the settings.
 */
open class BotoKoApp : Application() {
    override fun onCreate() {
        super.onCreate()
        // Persistence can be turned on only before the database's first use, so once a process.
        Firebase.database.setPersistenceEnabled(true)
        // Application.onCreate runs before any activity, so ads are initialised once per process
        // before a screen can ask for one.
        MobileAds.initialize(this, AdInitListener.INSTANCE)
        // With no stored theme preference, applyTheme gets null.
        ThemeHelper.applyTheme(
            PreferenceManager.getDefaultSharedPreferences(this)
                .getString(getString(R.string.settings_theme_preference), null)
        )
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}

package com.solrara.botoko

import android.app.Application
import androidx.preference.PreferenceManager
import app.barangay.AdInitListener
import app.theme.ThemeHelper
import com.google.android.gms.ads.MobileAds

/**
 * Starts the ads and applies the theme the user chose in the settings.
 */
open class BotoKoApp : Application() {
    override fun onCreate() {
        super.onCreate()
        MobileAds.initialize(this, AdInitListener.INSTANCE)
        ThemeHelper.applyTheme(
            PreferenceManager.getDefaultSharedPreferences(this)
                .getString(getString(R.string.settings_theme_preference), null)
        )
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}

/*
 * Maps a stored theme choice to AppCompat's default night mode: "light" and "dark" force a fixed
 * mode, and any other value, including null, picks a mode by OS version.
 */
package app.theme

import android.os.Build

import androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY
import androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
import androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_NO
import androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_YES
import androidx.appcompat.app.AppCompatDelegate.setDefaultNightMode

object ThemeHelper {

    @JvmStatic
    fun applyTheme(theme: String?) {
        when (theme) {
            "light" -> setDefaultNightMode(MODE_NIGHT_NO)
            "dark" -> setDefaultNightMode(MODE_NIGHT_YES)
            else -> when {
                // API 28 and up follow the system setting, 21 to 27 follow battery saver, and
                // older versions stay light.
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ->
                    setDefaultNightMode(MODE_NIGHT_FOLLOW_SYSTEM)

                Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ->
                    setDefaultNightMode(MODE_NIGHT_AUTO_BATTERY)

                else ->
                    setDefaultNightMode(MODE_NIGHT_NO)
            }
        }
    }
}

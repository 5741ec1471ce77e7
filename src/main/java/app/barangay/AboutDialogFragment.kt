/*
 * Shows an about dialog that inflates its layout and puts the app name and installed version into
 * one text view. It also lets two other text views respond to taps on links. The version text is
 * built once when the view is created and falls back to an empty part when it cannot be found.
 */
package app.barangay

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.text.method.MovementMethod
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.solrara.botoko.R

class AboutDialogFragment(): DialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?  =
        inflater.inflate(R.layout.dialog_about, container)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val context: Context? = context
        // The result is a newline, the name, a space, the version and a newline; for example,
        // "\nApp 1.2\n".
        val version = buildString {
            append('\n')
            append(context?.getString(R.string.app_name))
            append(' ')
            // Without a context the version part is empty. Otherwise it is the package's
            // versionName, or empty when that is null.
            append(if (context == null) "" else try {
                context.packageManager
                    ?.getPackageInfo(context.packageName.orEmpty(), 0)
                    ?.versionName
                    .orEmpty()
            }
            catch (e: PackageManager.NameNotFoundException) {
                // A missing package is logged and yields an empty version instead of crashing the
                // dialog.
                Log.e(TAG, "package name not found")
                ""
            })
            append('\n')
        }

        (view.findViewById(R.id.app_version) as TextView).text = version

        // LinkMovementMethod makes links inside the texts clickable; one shared instance serves
        // both views.
        val movementMethod: MovementMethod = LinkMovementMethod.getInstance()

        (view.findViewById(R.id.about_developer) as TextView).movementMethod = movementMethod
        (view.findViewById(R.id.about_contact_info) as TextView).movementMethod = movementMethod
    }

    companion object {
        val TAG = AboutDialogFragment::class.java.simpleName
    }
}

/*
 * Shows short toasts from any thread by posting them to the Activity's UI thread; a context that
 * is not an Activity is ignored without notice. showDebugToast also requires LogFileWriter logging
 * to be enabled, while showToast always shows.
 */
package ads.request;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import app.vast.MessageBuilder;
import app.log.LogFileWriter;

public class ToastUtils {

    public static void showDebugToast(final Context context, final String message) {
        // The logging flag is read on the calling thread at call time, not when the toast later
        // runs.
        if (context != null && context instanceof Activity && LogFileWriter.enabled) {
            ((Activity)context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Failures while creating or showing the toast are logged instead of being
                    // thrown on the UI thread.
                    try {
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    } catch (Throwable e) {
                        LogFileWriter.logException(MessageBuilder.create("Could not show toast for ").append(message).toString(), e);
                    }
                }
            });
        }
    }

    public static void showToast(final Context context, final String message) {
        if (context != null && context instanceof Activity) {
            ((Activity)context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    } catch (Throwable e) {
                        LogFileWriter.logException(MessageBuilder.create("Could not show toast for ").append(message).toString(), e);
                    }
                }
            });
        }
    }
}

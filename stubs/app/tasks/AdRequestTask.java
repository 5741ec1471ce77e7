/* Stand-in for Google Mobile Ads and measurement runnables (not served) under the renamed names app/tasks/TaskRunnable uses. */
package app.tasks;

import com.google.android.gms.ads.internal.util.zzau;

import java.net.HttpURLConnection;
import java.net.URL;

/** Sends a ping: a GET of its URL with its user agent. */
public class AdRequestTask implements Runnable {
    public final zzau task;
    public final int attempt;

    public AdRequestTask(zzau task, int attempt) {
        this.task = task;
        this.attempt = attempt;
    }

    @Override
    public void run() {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(task.d).openConnection();
            if (task.e_4 != null) connection.setRequestProperty("User-Agent", task.e_4);
            connection.getResponseCode();
            connection.disconnect();
        } catch (java.io.IOException e) {
            android.util.Log.w("Ads", "ping failed: " + task.d, e);
        }
    }
}

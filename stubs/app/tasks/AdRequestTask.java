/* Stand-in for Google Mobile Ads and measurement runnables (not served) under the renamed names app/tasks/TaskRunnable uses. */
package app.tasks;

import com.google.android.gms.ads.internal.util.zzau;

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
        ping.UrlPing.get(task.d, task.e_4, "Ads");
    }
}

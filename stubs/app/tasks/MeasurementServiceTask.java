/* Stand-in for Google Mobile Ads and measurement runnables (not served) under the renamed names app/tasks/TaskRunnable uses. */
package app.tasks;

import com.google.android.gms.internal.measurement.zzcf;
import com.google.android.gms.measurement.internal.zzjo;
import com.google.android.gms.measurement.internal.zzp;

/** Asks the measurement service for the app instance id on behalf of a receiver. */
public class MeasurementServiceTask implements Runnable {
    public final zzjo client;
    public final zzp params;
    public final zzcf callback;

    public MeasurementServiceTask(zzjo client, zzp params, zzcf callback) {
        this.client = client;
        this.params = params;
        this.callback = callback;
    }

    /**
     * Empty in this stub: no request is made and the callback is never answered.
     */
    @Override
    public void run() {
    }
}

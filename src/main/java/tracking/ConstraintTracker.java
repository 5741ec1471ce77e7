/*
 * Tracks one piece of device state of type T and pushes each change to registered listeners on the
 * main thread. Subclasses supply the initial value and start or stop the underlying monitoring,
 * and report new values through setState. A single lock guards both the listener set and
 * currentState, and removing the last listener stops tracking.
 */
package tracking;

import android.content.Context;

import androidx.work.Logger;
import androidx.work.impl.constraints.ConstraintListener;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public abstract class ConstraintTracker<T> {
    public static final String TAG = Logger.tagWithPrefix("ConstraintTracker");
    public final Context appContext;
    public final TaskExecutor taskExecutor;
    public final Object lock = new Object();
    public final Set<ConstraintListener<T>> listeners = new LinkedHashSet<>();
    public T currentState;

    public ConstraintTracker(Context context, TaskExecutor taskExecutorProvider) {
        // Keeps the application context rather than the one passed in.
        this.appContext = context.getApplicationContext();
        this.taskExecutor = taskExecutorProvider;
    }

    public abstract T getInitialState();

    public abstract void startTracking();

    public abstract void stopTracking();

    public void removeListener(ConstraintListener<T> constraintListener) {
        synchronized (this.lock) {
            // Tracking stops only when this call actually removed the listener and left the set
            // empty; removing an absent listener changes nothing.
            if (this.listeners.remove(constraintListener) && this.listeners.isEmpty()) {
                stopTracking();
            }
        }
    }
    
    public void setState(T t) {
        synchronized (this.lock) {
            T t2 = this.currentState;
            // Skips unchanged values, meaning the same reference (including both null) or equal
            // objects; going from non-null to null counts as a change because equals(null) is
            // false.
            if (t2 != t && (t2 == null || !t2.equals(t))) {
                this.currentState = t;
                // Copies the listeners under the lock so the main-thread loop walks a snapshot;
                // each listener is handed currentState as read when the task runs, not the t
                // captured here.
                final List<ConstraintListener<T>> arrayList = new ArrayList<>(this.listeners);
                this.taskExecutor.getMainThreadExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        for (ConstraintListener<T> constraintListener : arrayList) {
                            constraintListener.onConstraintChanged(ConstraintTracker.this.currentState);
                        }
                    }
                });
            }
        }
    }
}

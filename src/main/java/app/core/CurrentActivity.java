/*
 * Finds an activity to act on: the top of the foreground sink is preferred, and otherwise any
 * element of the shared identity set is returned, or null when both are empty.
 */
package app.core;

import android.app.Activity;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;

import javax.annotation.Nullable;

public final class CurrentActivity {

    public static final ProtoSink<Activity> foregroundActivities = new ProtoSink<Activity>();;

    /**
     * The synchronized wrapper locks single calls only, so iterating it needs an explicit lock on
     * the set itself, as getCurrentActivity does.
     */
    public static final Set<Activity> allActivities = Collections.synchronizedSet(new IdentitySet<Activity>());

    public static final ProtoSink<Activity> pausedActivities = new ProtoSink<Activity>();;

    @Nullable
    public static Activity getCurrentActivity() {

        // First check the foreground activity
        final Activity foregroundActivity = foregroundActivities.peek();
        if (foregroundActivity != null) {

            return foregroundActivity;
        }

        // Then check any activity available
        synchronized (allActivities) {

            final Iterator<Activity> it = allActivities.iterator();
            return it.hasNext() ? it.next() : null;
        }
    }
}

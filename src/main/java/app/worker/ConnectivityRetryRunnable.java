/*
 * Makes one delivery attempt for a transport context. Under the guard it first cleans up the event
 * repository, then sends if the device has a connected network; otherwise it schedules a later
 * attempt through the guard. A LockTimeoutException also schedules attempt + 1. onDone runs on
 * every path, including when a step throws. Example: attempt 2 while offline schedules attempt 3.
 */
package app.worker;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.core3.EventRepository;

import events.EventContext;

import sync.Guard;
import sync.LockTimeoutException;

import java.util.Objects;

public final class ConnectivityRetryRunnable implements Runnable {
    public final VastParserBase scheduler;
    public final EventContext transportContext;
    public final int attempt;
    public final Runnable onDone;

    @Override
    public final void run() {
        VastParserBase vastParserBase = scheduler;
        EventContext eventContext = transportContext;
        int currentAttempt = attempt;
        Runnable callback = onDone;
        Objects.requireNonNull(vastParserBase);
        try {
            Guard guard = vastParserBase.guard;
            EventRepository eventRepository = vastParserBase.eventStore;
            Objects.requireNonNull(eventRepository);
            guard.run(new ActionCallback(eventRepository));
            // Looks up the connectivity service on each run; a null active network counts as
            // offline.
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) vastParserBase.appContext.getSystemService("connectivity")).getActiveNetworkInfo();
            if (!(activeNetworkInfo != null && activeNetworkInfo.isConnected())) {
                Guard retryGuard = vastParserBase.guard;
                RetryCallback retry = new RetryCallback(vastParserBase, eventContext, currentAttempt);
                retryGuard.run(retry);
            } else {
                vastParserBase.send(eventContext, currentAttempt);
            }
        } catch (LockTimeoutException e) {
            // Schedules directly on the work scheduler rather than through the guard.
            vastParserBase.workScheduler.schedule(eventContext, currentAttempt + 1);
        } finally {
            callback.run();
        }
    }

    public ConnectivityRetryRunnable(VastParserBase vastParserBase, EventContext eventContext, int attempt, Runnable r) {
        scheduler = vastParserBase;
        transportContext = eventContext;
        this.attempt = attempt;
        onDone = r;
    }
}

/*
 * Guarded section that hands a context back to the work scheduler with the attempt count raised by
 * one. Example: built with attempt 0, it schedules attempt 1. ConnectivityRetryRunnable uses it
 * when no network is connected.
 */
package app.worker;

import events.EventContext;

import sync.Guard;

public final class RetryCallback implements Guard.Section {
    public final VastParserBase scheduler;
    public final EventContext transportContext;
    public final int attempt;

    @Override
    public final Object execute() {
        VastParserBase vastParserBase = scheduler;
        vastParserBase.workScheduler.schedule(transportContext, attempt + 1);
        return null;
    }

    public RetryCallback(VastParserBase vastParserBase, EventContext eventContext, int attempt) {
        scheduler = vastParserBase;
        transportContext = eventContext;
        this.attempt = attempt;
    }
}

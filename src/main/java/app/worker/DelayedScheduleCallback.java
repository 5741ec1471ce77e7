/*
 * Guarded section that sets a context's next call time to the parser clock's current time plus
 * delayMs. Example: with the clock at 10,000 and delayMs 5,000, it stores 15,000; a delay of 0
 * stores the current time.
 */
package app.worker;

import app.core3.EventRepository;

import events.EventContext;

import sync.Guard;

public final class DelayedScheduleCallback implements Guard.Section {
    public final VastParserBase scheduler;
    public final EventContext transportContext;
    public final long delayMs;

    @Override
    public final Object execute() {
        VastParserBase vastParserBase = scheduler;
        EventContext eventContext = transportContext;
        long delayMs = this.delayMs;
        EventRepository eventRepository = vastParserBase.eventStore;
        eventRepository.setNextCallTime(eventContext, vastParserBase.clock.getTime() + delayMs);
        return null;
    }

    public DelayedScheduleCallback(VastParserBase vastParserBase, EventContext eventContext, long delayMs) {
        scheduler = vastParserBase;
        transportContext = eventContext;
        this.delayMs = delayMs;
    }
}

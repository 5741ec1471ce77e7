/* Stand-in for Google datatransport (transport-runtime internals) (not served): only the members that the merged lambda classes in app/core3 and app/worker call or override. */
package app.core3;

import events.Event;
import events.EventContext;

public final class StoredEventValue implements StoredEvent {
    private final long id;
    private final EventContext context;
    private final Event event;

    public StoredEventValue(long id, EventContext context, Event event) {
        this.id = id;
        this.context = context;
        this.event = event;
    }

    @Override public long getId() { return id; }
    @Override public EventContext getContext() { return context; }
    @Override public Event getEvent() { return event; }
}

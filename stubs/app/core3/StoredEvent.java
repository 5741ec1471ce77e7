/* Stand-in for Google datatransport (transport-runtime internals) (not served): only the members that the merged lambda classes in app/core3 and app/worker call or override. */
package app.core3;

import events.Event;
import events.EventContext;

/** An event as stored, with its row id (PersistedEvent). */
public interface StoredEvent {
    long getId();

    EventContext getContext();

    Event getEvent();
}

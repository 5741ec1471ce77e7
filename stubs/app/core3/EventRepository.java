/* Stand-in for Google datatransport (transport-runtime internals) (not served): only the members that the merged lambda classes in app/core3 and app/worker call or override. */
package app.core3;

/** The event store's clean-up entry (EventStore.cleanUp). */
public interface EventRepository {
    int cleanUp();

    void setNextCallTime(events.EventContext context, long timestampMs);
}

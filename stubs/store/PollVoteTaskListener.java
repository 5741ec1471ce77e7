/* Stand-in for Google datatransport (transport-runtime internals) (not served): only the members that the merged lambda classes in app/core3 and app/worker call or override. */
package store;

import android.database.Cursor;
import app.core3.EventStore;
import events.EventContext;
import java.util.List;

/** Reads the event rows of a context into a list (a lambda of SQLiteEventStore.loadEvents). */
public final class PollVoteTaskListener implements EventStore.Function {
    private final EventStore store;
    private final List<Object> events;
    private final EventContext context;

    public PollVoteTaskListener(EventStore store, List<Object> events, EventContext context) {
        this.store = store;
        this.events = events;
        this.context = context;
    }

    @Override
    public Object apply(Object input) {
        Cursor cursor = (Cursor) input;
        while (cursor.moveToNext()) {
            // Adds only column 0's id, not a whole persisted event.
            events.add(cursor.getLong(0));
        }
        return null;
    }
}

/* Stand-in for Google datatransport (transport-runtime internals) (not served): only the members that the merged lambda classes in app/core3 and app/worker call or override. */
package app.core3;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import events.EventContext;
import java.util.ArrayList;
import java.util.List;
import transport.Logger2;

/** The SQLite event store (SQLiteEventStore). */
public class EventStore implements EventRepository {
    public static final Logger2 LOGGER = new Logger2("SQLiteEventStore");

    public final Config config = new Config();
    private final SQLiteDatabase database;

    public EventStore(SQLiteDatabase database) { this.database = database; }

    public SQLiteDatabase getDatabase() { return database; }

    /** The id of the context's row in transport_contexts, or null. */
    public Long getContextId(SQLiteDatabase db, EventContext context) {
        // Matches on backend name and priority only, while SQLiteEventStore also matches the
        // context's extras, as null or equal bytes.
        Cursor cursor = db.rawQuery("SELECT _id FROM transport_contexts WHERE backend_name = ? and priority = ?",
                new String[] {context.backendName, String.valueOf(context.priority)});
        return (Long) mapCursor(cursor, c -> ((Cursor) c).moveToNext() ? ((Cursor) c).getLong(0) : null);
    }

    /** Deletes the events that have failed too often; returns how many went. */
    @Override
    public int cleanUp() { return database.delete("events", "num_attempts >= ?", new String[] {"16"}); }

    @Override
    public void setNextCallTime(EventContext context, long timestampMs) {
        android.content.ContentValues values = new android.content.ContentValues();
        values.put("next_request_ms", timestampMs);
        database.update("transport_contexts", values, "backend_name = ? and priority = ?",
                new String[] {context.backendName, String.valueOf(context.priority)});
    }

    /** Deletes the events that were sent. */
    public void recordSuccess(Iterable<?> events) {
        for (Object event : events) {
            database.delete("events", "_id = ?", new String[] {String.valueOf(((StoredEvent) event).getId())});
        }
    }

    public Long findContextId(SQLiteDatabase db, EventContext context) { return getContextId(db, context); }

    /**
     * Always an empty list in this stub, unlike SQLiteEventStore, whose batch load reads the
     * context's stored events.
     */
    public List<StoredEvent> loadEvents(EventContext context) { return new ArrayList<>(); }

    public boolean hasPendingEvents(EventContext context) {
        Long id = getContextId(database, context);
        return id != null && (Boolean) mapCursor(database.rawQuery("SELECT 1 FROM events WHERE context_id = ? LIMIT 1",
                new String[] {id.toString()}), c -> ((Cursor) c).moveToNext());
    }

    /** Applies the function to the cursor and closes it. */
    public static Object mapCursor(Cursor cursor, Function function) {
        try {
            return function.apply(cursor);
        } finally {
            cursor.close();
        }
    }

    public static Object readCursor(Cursor cursor, Function function) { return mapCursor(cursor, function); }

    /** A function over a database or cursor (SQLiteEventStore.Function). */
    public interface Function {
        Object apply(Object input);
    }

    public static final class Config {
        public int loadBatchSize() { return 200; }
    }

    /** A metadata row of an event. */
    public static final class Metadata {
        public final String key;
        public final String value;

        public Metadata(String key, String value) { this.key = key; this.value = value; }
    }

    /** A (backend, priority, extras) row of transport_contexts. */
    public static final class TransportRow {
        public final String backendName;
        public final String priority;
        public final byte[] extras;

        public TransportRow(String backendName, String priority, byte[] extras) {
            this.backendName = backendName;
            this.priority = priority;
            this.extras = extras;
        }
    }
}

/* Stand-in for Google datatransport, Firebase Crashlytics and Firebase common internals (inside unserved builds; renamed names): only the members the merged classes in app/core3 use. */
package app.core3;

import android.database.Cursor;

/** datatransport's SQLite event store: its logger and its cursor helper. */
public class ActionTouchListener {
    /** Turns one value into another. */
    public interface Transform<T, R> {
        R apply(T input);
    }

    public static final logging.Logger LOGGER = new logging.Logger("SQLiteEventStore");

    /** The transform's result over the cursor, which is closed after. */
    public static <T> T mapCursor(Cursor cursor, Transform<Cursor, T> transform) {
        try {
            return transform.apply(cursor);
        } finally {
            cursor.close();
        }
    }
}

/* Stand-in for Google datatransport (transport-runtime internals) (not served): only the members that the merged lambda classes in app/core3 and app/worker call or override. */
package cursorchecks;

import android.database.Cursor;
import app.core3.EventStore;

public final class CursorChecks {
    private CursorChecks() {}

    /** True when the cursor has a row. */
    public static final EventStore.Function HAS_ROW = cursor -> ((Cursor) cursor).moveToNext();
}

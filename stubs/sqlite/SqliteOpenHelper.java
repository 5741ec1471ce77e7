/* The renamed names of Room's types (Room and the SQLite support library are served) that the Room copies in data/store use; where Room's own member names differ, a small class of the copies' shape on Room's types. */
package sqlite;

public final class SqliteOpenHelper {
    /** Makes the database's open helper. */
    public interface Factory extends androidx.sqlite.db.SupportSQLiteOpenHelper.Factory {
    }
}

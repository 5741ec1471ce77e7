/* The renamed names of Room's types (Room and the SQLite support library are served) that the Room copies in data/store use; where Room's own member names differ, a small class of the copies' shape on Room's types. */
package statements;

/** A compiled statement. */
public class SqliteStatementWrapper {
    public final androidx.sqlite.db.SupportSQLiteStatement delegate;

    public SqliteStatementWrapper(androidx.sqlite.db.SupportSQLiteStatement delegate) {
        this.delegate = delegate;
    }
}

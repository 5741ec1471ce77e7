/* The renamed names of Room's types (Room and the SQLite support library are served) that the Room copies in data/store use; where Room's own member names differ, a small class of the copies' shape on Room's types. */
package data.store;

import statements.SqliteStatementWrapper;

import java.util.concurrent.atomic.AtomicBoolean;

/** A statement compiled once and reused while no one else holds it (Room's SharedSQLiteStatement). */
public abstract class SharedStatement {
    public final AtomicBoolean inUse = new AtomicBoolean(false);
    public final SessionCache database;
    public volatile SqliteStatementWrapper statement;

    public SharedStatement(SessionCache database) {
        this.database = database;
    }

    protected abstract String createQuery();

    public SqliteStatementWrapper acquire() {
        // Unlike Room's, this acquire skips the off-main-thread check.
        if (inUse.compareAndSet(false, true)) {
            if (statement == null) statement = new SqliteStatementWrapper(database.compileStatement(createQuery()));
            return statement;
        }
        return new SqliteStatementWrapper(database.compileStatement(createQuery()));
    }

    public void release(SqliteStatementWrapper stmt) {
        if (stmt == statement) inUse.set(false);
    }
}

package data.store;

import statements.SqliteStatementWrapper;

/**
 * An abstract insert adapter class for entities that can be inserted into a SQLite database.
 * <p>
 * Subclasses must implement {@link #bind(SqliteStatementWrapper, Object)} which should bind
 * the columns of the entity to the statement.
 *
 * @param <T> The type of entity which should be inserted.
 */
public abstract class EntityInsertionAdapter<T> extends SharedStatement {

    /**
     * Creates an insertion adapter for the given database.
     *
     * @param database The database to insert into.
     */
    public EntityInsertionAdapter(SessionCache database) {
        super(database);
    }

    /**
     * Binds the entity information into the given SQLite statement.
     *
     * @param statement The SQLite statement that should be bound.
     * @param entity    The entity of which information should be bound into the statement.
     */
    public abstract void bind(SqliteStatementWrapper statement, T entity);

    /**
     * Inserts the entity into the database.
     *
     * @param entity The entity to insert.
     */
    public final void insert(T entity) {
        // acquire may hand back the shared statement, whose inUse flag marks it as taken.
        final SqliteStatementWrapper stmt = acquire();
        try {
            bind(stmt, entity);
            stmt.delegate.executeInsert();
        } catch (Throwable e) {
            // On failure the statement is released before rethrowing, so a failed insert never
            // leaves the shared statement marked in use.
            release(stmt);
            throw e;
        }
        // On success only the shared statement's flag is cleared.
        if (stmt == statement) {
            inUse.set(false);
        }
    }
}

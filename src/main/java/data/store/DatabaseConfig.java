/*
 * Holds the fixed settings used to open a database and decides whether a change of schema version
 * must go through a migration. Every value comes from the constructor and cannot change
 * afterwards. The path and file arguments for copying are accepted but not kept.
 */
package data.store;

import android.content.Context;

import sqlite.SqliteOpenHelper;

import java.io.File;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;

public class DatabaseConfig {
    public final boolean allowDowngrade;
    public final boolean allowMainThreadQueries;
    public final Context context;
    public final SessionCache.MigrationContainer migrationContainer;
    public final SqliteOpenHelper.Factory sqliteOpenHelperFactory;
    public final List<SessionCache.Migration> migrations;
    public final String name;
    public final Executor queryExecutor;
    public final Executor transactionExecutor;
    public final int version;
    public final boolean multiInstanceInvalidation;
    /**
     * Base switch for isMigrationRequired; when false, no version change requires a migration.
     */
    private final boolean requireMigration;
    /**
     * Start versions exempt from required migration; null means none are exempt.
     */
    private final Set<Integer> migrationNotRequiredFrom;

    public DatabaseConfig(Context context, String name, SqliteOpenHelper.Factory sqliteOpenHelperFactory, SessionCache.MigrationContainer migrationContainer,
                          List<SessionCache.Migration> migrations,
                          boolean multiInstanceInvalidation, int version,
                          Executor queryExecutor, Executor transactionExecutor,
                          boolean requireMigration, boolean allowMainThreadQueries, boolean allowDowngrade, Set<Integer> migrationNotRequiredFrom,
                          String copyFromAssetPath, File copyFromFile) {
        this.sqliteOpenHelperFactory = sqliteOpenHelperFactory;
        this.context = context;
        this.name = name;
        this.migrationContainer = migrationContainer;
        this.migrations = migrations;
        this.multiInstanceInvalidation = multiInstanceInvalidation;
        this.version = version;
        this.queryExecutor = queryExecutor;
        this.transactionExecutor = transactionExecutor;
        this.allowMainThreadQueries = allowMainThreadQueries;
        this.allowDowngrade = allowDowngrade;
        this.requireMigration = requireMigration;
        this.migrationNotRequiredFrom = migrationNotRequiredFrom;
    }

    /**
     * A downgrade (fromVersion > toVersion) never requires migration when allowDowngrade is set.
     * Otherwise migration is required only if requireMigration is true and fromVersion is not
     * exempt. Example with requireMigration true and exempt set {3}: 3 to 5 gives false, 4 to 5
     * gives true, and 5 to 3 with allowDowngrade gives false.
     */
    public boolean isMigrationRequired(int fromVersion, int toVersion) {
        if (fromVersion > toVersion && allowDowngrade) {
            return false;
        }
        return requireMigration && (migrationNotRequiredFrom == null || !migrationNotRequiredFrom.contains(fromVersion));
    }
}

/* The renamed names of Room's types (Room and the SQLite support library are served) that the Room copies in data/store use; where Room's own member names differ, a small class of the copies' shape on Room's types. */
package data.store;

/** A Room database. */
public abstract class SessionCache extends androidx.room.RoomDatabase {
    public static class MigrationContainer extends androidx.room.RoomDatabase.MigrationContainer {
    }

    public abstract static class Migration extends androidx.room.migration.Migration {
        public Migration(int startVersion, int endVersion) {
            super(startVersion, endVersion);
        }
    }
}

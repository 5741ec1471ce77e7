/*
 * Keeps a single SQLite database for category, offer and notification rows. The constructor only
 * stores the context; open() creates the helper and the writable database that every other method
 * uses, so open() must run before any other call or the database field is still null.
 * TABLE_COLUMNS supplies the projection for query, chosen by index. The helper creates three
 * tables at schema version 4, and any version change drops and recreates them, so stored rows are
 * lost. insertCategories writes a category map in batches of multi-row inserts.
 */
package ads.request;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.log.LogFileWriter;

public class DatabaseManager {

    /**
     * The row index is the type argument of query. Rows 1 to 3 match the columns of tbl_offer,
     * tbl_notification and tbl_category as onCreate creates them. A type outside 0 to 4 throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final String[][] TABLE_COLUMNS = {
            {"sr_no", "t_id", "coins", "type", "app_install_type", "package_name", "status"},
            {
                    "sr_no",
                    "offer_id",
                    "use_date",
                    "expiry_days",
                    "url",
                    "video_file_name",
                    "image_file_name",
                    "event_uri"
            },
            {
                    "sr_no",
                    "notification_id",
                    "app_id",
                    "header",
                    "body",
                    "image_url",
                    "image_local_path",
                    "uuid",
                    "timestamp",
                    "update_time",
                    "repeat_by",
                    "frequency",
                    "dates",
                    "hour",
                    "days"
            },
            {
                    "sr_no",
                    "pkg",
                    "category"
            },
            {
                    "_i"
            }
    };

    /**
     * Both fields stay null until open() sets them.
     */
    public DatabaseHelper dbHelper;
    public SQLiteDatabase database;
    public Context context = null;

    public DatabaseManager(Context context) {
        this.context = context;
    }

    /**
     * Pairs columns[i] with values[i], all stored as strings. Arrays of different lengths throw
     * before the database is touched. The return value is the number of rows changed.
     */
    public int update(String tableName, String[] columns, String[] values, String whereSelection,
                      String[] whereSelectionArgs) throws Exception {
        ContentValues updateValues = new ContentValues();
        if (columns.length != values.length)
            throw new Exception("columns array length not equal to value array length");
        for (int i = 0; i < values.length; i++) {
            updateValues.put(columns[i], values[i]);
        }
        return database.update(tableName, updateValues, whereSelection, whereSelectionArgs);
    }

    /**
     * The caller owns the returned cursor and must close it.
     */
    public synchronized Cursor query(String table, int type, String selection, String[] selectionArgs,
                                     String groupBy, String having, String orderBy) throws SQLException {
        Cursor cursor = database.query(table, TABLE_COLUMNS[type], selection, selectionArgs, groupBy, having, orderBy);
        return cursor;
    }

    public synchronized void insertCategories(Map<String, String> packageCategoryMap) {
        final StringBuilder builder = new StringBuilder();
        // values are bound as arguments instead of being spliced into the statement
        final List<Object> bindArgs = new ArrayList<>();
        // Batches are flushed when count is 50 before the increment. Tracing it, the first batch
        // holds 51 rows (102 bound values) and later batches hold 50 each.
        int count = 0;
        for (String key : packageCategoryMap.keySet()) {
            builder.append("(");
            builder.append("?");
            builder.append(",");
            builder.append("?");
            builder.append(")");
            builder.append(",");
            bindArgs.add(String.valueOf(key));
            bindArgs.add(String.valueOf(packageCategoryMap.get(key)));
            if(count == 50){
                // Removes the trailing comma, so two pairs become "(?,?),(?,?)".
                builder.deleteCharAt(builder.length() - 1);
                LogFileWriter.logDebug("Insert : " + builder.toString());
                // The bound values are in the same order as the placeholders: the package, then
                // its category, for each row. A null category becomes the string "null" through
                // String.valueOf.
                database.execSQL("insert into tbl_category (pkg,category) values " + builder.toString(), bindArgs.toArray());
                // Clearing both the builder and the argument list keeps the next batch's
                // placeholders and values in step.
                builder.setLength(0);
                bindArgs.clear();
                count = 0;
            }
            count++;
        }
        // Flushes the remaining rows; an empty map executes no statement.
        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
            LogFileWriter.logDebug("Insert : " + builder.toString());
            database.execSQL("insert into tbl_category (pkg,category) values " + builder.toString(), bindArgs.toArray());
        }
    }

    /**
     * Returns true only if at least one row was deleted.
     */
    public synchronized boolean delete(String tableName, String whereSelection, String[] whereSelectionArgs) {
        return database.delete(tableName, whereSelection, whereSelectionArgs) > 0;
    }

    /**
     * Each call builds a new helper and reopens the database, and it returns this so calls can be
     * chained.
     */
    public synchronized DatabaseManager open() throws SQLException {
        dbHelper = new DatabaseHelper(context);
        database = dbHelper.getWritableDatabase();
        return this;
    }

    public static class DatabaseHelper extends SQLiteOpenHelper {

        public DatabaseHelper(Context context) {
            // Raising the version number makes existing installs run onUpgrade on their next open.
            super(context, "tellalin_sdk", null, 4);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Runs only when the database file does not exist yet, and also from onUpgrade.
            db.execSQL("create table tbl_category (sr_no integer primary key autoincrement, pkg text, category text);");
            db.execSQL("create table tbl_offer (sr_no integer primary key autoincrement, offer_id text, use_date text, expiry_days text, url text,video_file_name text, image_file_name text, event_uri text default null);");
            db.execSQL("create table tbl_notification (sr_no integer primary key autoincrement, notification_id text, app_id text, header text, body text,image_url text, image_local_path text, uuid text, timestamp text, update_time text, repeat_by text, frequency text, dates text, hour text, days text);");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            LogFileWriter.logError("DataBase : Upgrading database from version " + oldVersion + " to "
                    + newVersion + ", which will destroy all old data");
            // IF EXISTS lets the drops pass even for tables that were never created, such as
            // tbl_transaction, which onCreate does not make. Every upgrade empties the database.
            db.execSQL("DROP TABLE IF EXISTS tbl_transaction");
            db.execSQL("DROP TABLE IF EXISTS tbl_offer");
            db.execSQL("DROP TABLE IF EXISTS tbl_notification");
            db.execSQL("DROP TABLE IF EXISTS tbl_category");
            onCreate(db);
        }
    }
}

/*
 * Removes stored offers that have been in use longer than their allowed number of days, as a
 * background task that sends no network request. doInBackground hands off to deleteExpiredOffers.
 * That method walks every row of tbl_offer and passes each expired offer id to
 * OfferUtils.deleteVideoOffer2 with no campaign, so only the database row and its files are
 * removed. When the table is empty, two media folders from FileUtils are cleared instead.
 */
package ads.request;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.log.LogFileWriter;
import app.network.tasks.HttpMethod;
import app.network.tasks.HttpTask;

public class ExpiredOfferCleaner extends HttpTask {

    public ExpiredOfferCleaner(Context context) {
        super(context);
    }

    @Override
    public String getParameters() {
        // The HTTP hooks return null because this task makes no request; all the work happens in
        // doInBackground.
        return null;
    }

    @Override
    public String getUrl() {
        return null;
    }

    @Override
    public HttpMethod getMethod() {
        return null;
    }

    @Override
    public Object parseResponse(String response) {
        return null;
    }

    public Void deleteExpiredOffers(Void ... params) {

        SQLiteOpenHelper databaseHelper = null;
        Cursor cursor = null;
        try {
            databaseHelper = new DatabaseManager.DatabaseHelper(context);
            SQLiteDatabase database = databaseHelper.getWritableDatabase();
            cursor = database.query("tbl_offer", DatabaseManager.TABLE_COLUMNS[1], null, null, null, null, null);

            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    String usedDate = cursor.getString(cursor.getColumnIndex("use_date"));
                    LogFileWriter.logInfo("Used date: "+usedDate);
                    String expiryDays = cursor.getString(cursor.getColumnIndex("expiry_days"));
                    // use_date is parsed as a millisecond count. A non-numeric value throws and
                    // ends the whole scan in the catch below, so later rows go unchecked.
                    long dateDiff = System.currentTimeMillis() - Long.parseLong(usedDate);
                    LogFileWriter.logInfo("Used date difference: "+dateDiff);
                    // The long division runs before the float conversion, so only whole days
                    // count: 1.5 days (129600000 ms) gives 1, which does not exceed an expiry of
                    // 1.
                    float dateDays = dateDiff / (1000 * 60 * 60 * 24);
                    LogFileWriter.logInfo("Used days: "+dateDays);
                    if (dateDays > Float.parseFloat(expiryDays)) {
                        String offerId = cursor.getString(cursor.getColumnIndex("offer_id"));
                        LogFileWriter.logInfo("Expired offer : deleting: "+offerId);
                        OfferUtils.deleteVideoOffer2(context, null, offerId, null);
                    }
                } while (cursor.moveToNext());
            } else {
               LogFileWriter.logInfo("Offer Table Empty !");
               FileUtils.clearFolder(context, FileUtils.getPvPath());
               FileUtils.clearFolder(context, FileUtils.getPiPath());
            }
        } catch (Exception e) {
            LogFileWriter.logException("", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            databaseHelper.close();
        }
        return null;
    }

    @Override
    public Object doInBackground(Void... params) {
        deleteExpiredOffers(params);
        return null;
    }

    @Override
    public void onPostExecute(Object response) {
        // do nothing
    }
}

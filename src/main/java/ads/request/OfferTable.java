/*
 * Reads and writes tbl_offer rows that record cached ad files per offer, plus category and
 * companion icon helpers. updateOffer looks an offer up by id, drops old cached files when its URL
 * changed and rewrites one file-name column, falling back to insertOffer for new offers.
 * updateUseDate, updateCacheTtl and getCampaignUseDate maintain and read the use date and expiry
 * columns. Each database method opens its own helper and closes it in finally.
 */
package ads.request;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import ads.vast.AdCampaign;
import app.log.LogFileWriter;
import app.network.tasks.TrackerRequest;
import app.vast.MessageBuilder;
import app.vast.Tracker;
import enums.CacheType;
import enums.ErrorCode;
import exception.AdException;
import ads.model.AdAction;
import settings.SettingsStore;

import java.util.Map;

public class OfferTable {


    /**
     * Values go into TABLE_COLUMNS[1] from index 1 onward (index 0 is skipped). That column list
     * must therefore run offer id, use date, expiry days, URL, video file name, image file name.
     * The use date is the current time in milliseconds. Returns the row id from
     * SQLiteDatabase.insert, which is -1 when the insert fails without throwing.
     */
    public static long insertOffer(Context p_context, String p_offerId, String p_expiryDays, String p_url, String p_videoFileName, String p_imageFileName) throws AdException {

        long id;
        DatabaseManager.DatabaseHelper dBHelper = null;
        SQLiteDatabase db = null;

        try {
            dBHelper = new DatabaseManager.DatabaseHelper(p_context);
            db = dBHelper.getWritableDatabase();
            String[] values = {
                    p_offerId, Long.toString(System.currentTimeMillis()), p_expiryDays, p_url, p_videoFileName, p_imageFileName
            };

            for (int i = 0; i < values.length; i++) {
                LogFileWriter.logInfo("add To Offer Table : values[" + i + "] : " + values[i]);
            }

            ContentValues cv = new ContentValues();
            // A null file name is stored as SQL NULL, as updateOffer does for the file column it
            // does not fill.
            for (int i = 0; i < values.length; i++) {
                cv.put(DatabaseManager.TABLE_COLUMNS[1][i + 1], values[i]);
            }
            id = db.insert("tbl_offer", null, cv);

        } catch (SQLException ex) {
            LogFileWriter.logException("", ex);
            // SQLException maps to ERROR_DATABASE_OPEN and anything else to
            // ERROR_OFFER_TABLE_INSERT; the cause is only logged.
            throw new AdException(ErrorCode.ERROR_DATABASE_OPEN.toString());
        } catch (Exception ex) {
            LogFileWriter.logException("", ex);
            throw new AdException(ErrorCode.ERROR_OFFER_TABLE_INSERT.toString());
        } finally {
            dBHelper.close();
        }
        return id;
    }

    /**
     * Updates the offer row for the given offer id, deleting the old cached files when the URL
     * has changed. Inserts a new row when the offer is not stored yet.
     */
    public static long updateOffer(Context context, String p_offerId, String p_expiryDays, String p_url, String p_fileName, CacheType cacheType) throws AdException {

        long id;
        DatabaseManager databaseManager = new DatabaseManager(context);
        Cursor cursor = null;

        try {
            databaseManager.open();
            cursor = databaseManager.query("tbl_offer", 1, "offer_id=?", new String[]{p_offerId}, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                LogFileWriter.logError("Offers count: " + cursor.getCount());
                // Only the first matching row is read when several share the offer id.
                cursor.moveToFirst();

                String fileUrl = cursor.getString(cursor.getColumnIndex("url"));

                String oldVideoFileName = cursor.getString(cursor.getColumnIndex("video_file_name"));
                String oldImageFileName = cursor.getString(cursor.getColumnIndex("image_file_name"));

                //If the URL changed, delete the old cached files
                if (!p_url.equalsIgnoreCase(fileUrl)) {

                    if (OfferUtils.isNotEmpty(oldVideoFileName)) {
                        //Delete file if already downloaded
                        if (FileUtils.deleteFileIfExists(oldVideoFileName)) {
                            LogFileWriter.logError("Deleted file: " + oldVideoFileName + "for offer id: " + p_offerId);
                        }
                    }

                    if (OfferUtils.isNotEmpty(oldImageFileName)) {
                        if (FileUtils.deleteFileIfExists(oldImageFileName)) {
                            LogFileWriter.logError("Deleted file: " + oldImageFileName);
                        }
                    }
                    // Clearing these makes the update below write NULL into the other file column,
                    // whose file was just deleted.
                    oldVideoFileName = null;
                    oldImageFileName = null;
                }


                // The file name column for this cache type is overwritten. The other cached file
                // stays recorded for the offer unless the URL changed and its file was deleted.
                if (cacheType == CacheType.VIDEO_DOWNLOAD) {
                    //Update video cache.. do not change image file name
                    id = databaseManager.update("tbl_offer",
                            new String[]{"use_date", "video_file_name", "image_file_name", "url", "expiry_days"},
                            new String[]{Long.toString(System.currentTimeMillis()), p_fileName, oldImageFileName, p_url, p_expiryDays},
                            "offer_id=?",
                            new String[]{p_offerId});

                } else {
                    //Update image cache.. do not change video file name
                    id = databaseManager.update("tbl_offer",
                            new String[]{"use_date", "image_file_name", "video_file_name", "url", "expiry_days"},
                            new String[]{Long.toString(System.currentTimeMillis()), p_fileName, oldVideoFileName, p_url, p_expiryDays},
                            "offer_id=?",
                            new String[]{p_offerId});
                }

                return id;
            }

            // No stored row: a new one is inserted with only the file column for this cache type
            // set.
            if (cacheType == CacheType.VIDEO_DOWNLOAD) {
                id = insertOffer(context, p_offerId, p_expiryDays, p_url, p_fileName, null);
            } else {
                id = insertOffer(context, p_offerId, p_expiryDays, p_url, null, p_fileName);
            }
            return id;


        } catch (SQLException ex) {
            LogFileWriter.logException("", ex);
            throw new AdException(ErrorCode.ERROR_DATABASE_OPEN.toString());
        } catch (Exception ex) {
            LogFileWriter.logException("", ex);
            // An AdException thrown by insertOffer lands here as well and is rethrown with the
            // update error code.
            throw new AdException(ErrorCode.ERROR_OFFER_TABLE_UPDATE.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            databaseManager.dbHelper.close();
        }

    }

    /**
     * Returns the stored use_date, in milliseconds, of the campaign's offer. It returns 0 when no
     * row matches, when the query fails (that failure is swallowed silently), or on any other
     * error.
     */
    public static long getCampaignUseDate(Context context, AdCampaign campaign) {

        long expDate = 0;
        Cursor cursor = null;
        DatabaseManager.DatabaseHelper dBHelper = null;

        try {
            dBHelper = new DatabaseManager.DatabaseHelper(context);
            SQLiteDatabase db = dBHelper.getWritableDatabase();

            String whereClause = "offer_id = ?";
            String[] whereArgs = {String.valueOf(campaign.getOfferId())};

            try {
                cursor = db.query("tbl_offer", DatabaseManager.TABLE_COLUMNS[1], whereClause, whereArgs, null, null, null);
            } catch (Exception ignored) {

            }

            if (cursor != null && cursor.getCount() > 0) {

                cursor.moveToFirst();
                expDate = cursor.getLong(cursor.getColumnIndex("use_date"));
            }

            return expDate;

        } catch (Throwable e) {
            LogFileWriter.logException("failed to getCampaignUseDate", e);
        } finally {
            dBHelper.close();
            if (cursor != null)
                cursor.close();
        }

        return 0;
    }

    /**
     * Companions with an offset above 0 show only while time lies in [offset, offset + duration).
     * A zero duration is first replaced by the campaign amount times 1000 and stored on the
     * companion. Example: offset 2000 and amount 5 give duration 5000, so the icon shows for times
     * 2000 through 6999. Companions with an offset of 0 or less are always shown.
     */
    public static void updateIconVisibility(Context mContext, int time, AdCampaign campaign) {

        // Show or hide each companion icon according to its offset and duration, then fire its trackers
        for (AdAction companion : campaign.getCompanions()) {

            if (companion.offset > 0) {

                try {
                    double offset = companion.offset;
                    if (companion.duration == 0f) {
                        companion.duration = campaign.getAmount() * 1000d;
                    }

                    double duration = companion.duration;
                    if (companion.icon != null) {

                        if (time >= offset && time < offset + duration) {

                            // Within the time frame; make sure the icon is visible
                            if (companion.icon.getVisibility() == View.GONE) {
                                companion.icon.setVisibility(View.VISIBLE);
                                LogFileWriter.logInfo("ICON - VISIBLE");
                            }
                        } else {

                            // Outside the time frame; make sure the icon is gone
                            if (companion.icon.getVisibility() == View.VISIBLE) {
                                LogFileWriter.logInfo("ICON - GONE");
                                companion.icon.setVisibility(View.GONE);
                            }
                        }
                    }
                } catch (Throwable error) {
                    LogFileWriter.logException(MessageBuilder.create("Could not parse icon offset: ").append(companion.offset).toString(), error);
                    // After a failure the offset is reset to 0, so later calls take the
                    // always-visible branch.
                    companion.offset = 0.0;
                }
            } else {
                if (companion.icon != null) {
                    companion.icon.setVisibility(View.VISIBLE);
                }
            }


            // Trackers fire only while the icon is visible. The fired flag is set before sending,
            // so each tracker is requested at most once per companion object, even across repeated
            // calls.
            if (companion.icon != null && companion.icon.getVisibility() == View.VISIBLE && companion.trackers.size() > 0) {

                for (Tracker tracker : companion.trackers) {

                    if (!tracker.fired && OfferUtils.isNotEmpty(tracker.url)) {

                        tracker.fired = true;
                        new TrackerRequest(mContext.getApplicationContext(), tracker.url.trim(),companion.adId).executeInParallel();
                    }
                }

            }


        }
    }

    /**
     * Replaces the whole category table: every row is deleted through the empty where clause, then
     * the map is inserted. Returns false on any error.
     */
    public static boolean insertCategories(Context context, Map<String, String> categories) {

        boolean success = true;
        DatabaseManager databaseManager = new DatabaseManager(context);

        try {
            databaseManager.open();
            boolean isDeleted = databaseManager.delete("tbl_category", "", null);

            if (isDeleted)
                LogFileWriter.logDebug("Deleted successfully category table");

            databaseManager.insertCategories(categories);

        } catch (Throwable e) {
            success = false;
            LogFileWriter.logError("Could not insert data to category table");
            LogFileWriter.logException("", e);
        } finally {
            databaseManager.dbHelper.close();
        }

        return success;

    }

    /**
     * Stamps use_date with the current time on every offer row whose url column equals the
     * campaign's trimmed ad unit; failures are only logged.
     */
    public static void updateUseDate(Context mActivity, AdCampaign adCampaign) {

        DatabaseManager.DatabaseHelper dBHelper = null;
        SQLiteDatabase db = null;

        try {
            dBHelper = new DatabaseManager.DatabaseHelper(mActivity);
            db = dBHelper.getWritableDatabase();

            String columns[] = {"use_date"};
            String values[] = {Long.toString(System.currentTimeMillis())};

            String whereArgs[] = {adCampaign.getAdUnit().trim()};
            ContentValues cv = new ContentValues();

            // The columns and values arrays are filled pairwise into ContentValues; with one entry
            // each this check passes.
            if (columns.length != values.length) {
                throw new Exception("columns array length not equal to value array length");
            }

            for (int i = 0; i < values.length; i++) {
                cv.put(columns[i], values[i]);
            }

            db.update("tbl_offer", cv, "url=?", whereArgs);

        } catch (Exception ex) {
            LogFileWriter.logException("failed to update offer table", ex);
        } finally {
            dBHelper.close();

        }
    }

    /**
     * Sets expiry_days on every offer row, since the where clause is null. The value comes from
     * the video_cache_ttl setting, which defaults to 3 when unset.
     */
    public static void updateCacheTtl(Context mContext) {
        // Errors from closing the helper are logged as well
        try {
            DatabaseManager.DatabaseHelper dBHelper = null;
            SQLiteDatabase db = null;

            try {
                dBHelper = new DatabaseManager.DatabaseHelper(mContext);
                db = dBHelper.getWritableDatabase();

                String columns[] = {"expiry_days"};
                String values[] = {
                        Integer.toString(SettingsStore.getInstance(mContext).preferences.getInt("video_cache_ttl", 3))
                };

                ContentValues cv = new ContentValues();
                if (columns.length != values.length) {
                    throw new Exception("columns array length not equal to value array length");
                }

                for (int i = 0; i < values.length; i++) {
                    cv.put(columns[i], values[i]);
                }
                db.update("tbl_offer", cv, null, null);

            } catch (Exception ex) {
                LogFileWriter.logException("failed to update offer table", ex);
            } finally {
                dBHelper.close();

            }
        } catch (Exception ex) {
            LogFileWriter.logException("failed to update offer table", ex);
        }
    }
}

/*
 * Runs in the background after a video download to trim the cached-offer table and then record the
 * new file against the current offer. The DownloadCallback supplies the context, the offer and the
 * network's CampaignInfo through its adapter. The cache key is the downloaded location that
 * callback receives. Cleanup runs before the offer row is updated. Exceptions from the query loop
 * and from the update are logged rather than thrown.
 */
package campaign;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import ads.request.DatabaseManager;
import ads.request.OfferTable;
import ads.request.OfferUtils;
import ads.vast.AdCampaign;
import app.log.LogFileWriter;
import enums.CacheType;
import settings.SettingsStore;

public class CacheCleanupTask implements Runnable {

    public final DownloadCallback callback;
    public final String cacheKey;

    public CacheCleanupTask(DownloadCallback callback, String cacheKey) {
        this.callback = callback;
        this.cacheKey = cacheKey;
    }

    @Override
    public void run() {
        Context context = callback.download.adapter.context;
        AdCampaign offer = callback.offer;
        CampaignInfo campaign = callback.download.adapter.networkInfo;
        deleteExtraCachedCampaigns(context, offer, campaign);
        try {
            // The TTL stored with the offer comes from the integer preference video_cache_ttl,
            // defaulting to 3, and is written as a string.
            OfferTable.updateOffer(
                    callback.download.adapter.context,
                    callback.offer.getOfferId(),
                    Integer.toString(SettingsStore.getInstance(callback.download.adapter.context).preferences.getInt("video_cache_ttl", 3)),
                    callback.offer.getAdUnit(),
                    cacheKey,
                    CacheType.VIDEO_DOWNLOAD
            );
        } catch (Exception exception) {
            LogFileWriter.logException("", exception);
        }
    }

    private void deleteExtraCachedCampaigns(Context context, AdCampaign offer, CampaignInfo activeCampaign) {
        LogFileWriter.logInfo("deleteExtraCachedCampaigns if any");

        // The limit is kept as a string preference and parsed here; with the default "3", a table
        // holding more than three offers is trimmed back to three.
        int videoCacheLimit = Integer.parseInt(SettingsStore.getInstance(context).preferences.getString("max_cached_videos", "3"));
        LogFileWriter.logInfo("videoCacheLimit: " + videoCacheLimit);

        // A limit of zero or below turns cleanup off entirely.
        if (videoCacheLimit > 0) {

            String id;
            SQLiteOpenHelper ads = null;
            Cursor cursor = null;
            int height = 0;
            try {
                ads = new DatabaseManager.DatabaseHelper(context);
                SQLiteDatabase db = ads.getWritableDatabase();
                try {
                    // Rows come back with the earliest use_date first, so those are the ones
                    // deleted; the chosen columns must include offer_id for the lookup below.
                    cursor = db.query(
                            "tbl_offer",
                            DatabaseManager.TABLE_COLUMNS[1],
                            null,
                            null,
                            null,
                            null,
                            "use_date");
                } catch (Exception exception) {
                    // a failed query leaves the cursor null and skips the cleanup
                }
                // When the count equals the limit the loop below does not run, so nothing is
                // deleted.
                if (cursor != null && cursor.getCount() >= videoCacheLimit) {
                    height = cursor.getCount();
                    LogFileWriter.logError("Cached offers count: " + height);
                    cursor.moveToFirst();
                    // height counts the rows still kept; with limit 3 and 5 rows where row 1 is
                    // the current offer, the loop skips row 1, deletes rows 2 and 3, and stops at
                    // height 3.
                    while (height > videoCacheLimit) {
                        id = cursor.getString(cursor.getColumnIndex("offer_id"));
                        // The offer just downloaded is never deleted and does not lower the count,
                        // so another row is removed in its place.
                        if (offer != null && id.equalsIgnoreCase(offer.getOfferId())) {
                            LogFileWriter.logError("Exceeding caching limit but not deleting current campaign. Moving to next");
                        } else {
                            LogFileWriter.logError("Deleting offer : " + id);
                            OfferUtils.deleteVideoOffer2(context, offer, id, activeCampaign);
                            --height;
                        }
                        cursor.moveToNext();
                    }
                }
            } catch (Exception exception) {
                LogFileWriter.logException("Inside deleteExtraCachedCampaigns() :: ", exception);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                ads.close();
            }
        }
    }
}

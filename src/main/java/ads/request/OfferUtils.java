/*
 * Static helpers for the ad code: pixel conversion, firing extra tracker requests, colour parsing,
 * permission checks, and removing a stored offer with its media files. Offer removal runs
 * deleteVideoOffer2, which calls isDuplicateOffer and then deleteOfferFromDb2. The duplicate check
 * reads the ad networks registered on the TellalinManager singleton, and when more than one
 * campaign shares the ad unit the stored offer is left in place. isNotEmpty is the blank test used
 * throughout.
 */
package ads.request;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowManager;

import com.tellalin.sdk.adnetworks.AdNetwork;

import java.io.File;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ads.model.AdAction;
import ads.vast.AdCampaign;
import app.core2.TellalinManager;
import app.core2.StringFormat;
import app.log.LogFileWriter;
import campaign.AdNetworkAdapter;
import campaign.CampaignInfo;
import campaign.Strings;
import app.network.tasks.TrackerRequest;
import app.vast.MessageBuilder;
import app.vast.OfferManager;
import app.vast.Tracker;

public class OfferUtils {

    /**
     * Returns -1 when the window service is unavailable. Otherwise any result under one pixel,
     * including 0 dp, is raised to 1 before truncating to int.
     */
    public static int dpToPx(Context context, int dp) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return -1;
        }
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
        if (px < 1) px = 1;
        return (int) px;
    }

    /**
     * Each tracker with a non-blank URL gets its own TrackerRequest, started in parallel, with the
     * URL trimmed and the action's extras attached; blank URLs are skipped silently.
     */
    public static void trackExtras(Context context, AdAction action) {
        if (action.trackers.size() > 0) {
            List<Tracker> extraTrackerURLs = action.trackers;
            if (extraTrackerURLs != null && !extraTrackerURLs.isEmpty()) {
                for (Tracker extraTrackerURL : extraTrackerURLs) {
                    if (OfferUtils.isNotEmpty(extraTrackerURL.url)) {
                        TrackerRequest trackerTask = new TrackerRequest(
                                context.getApplicationContext(), extraTrackerURL.url.trim(), action.extras);
                        trackerTask.executeInParallel();
                    }
                }
            }
        } else {
            LogFileWriter.logInfo(MessageBuilder.create("Extra Tracker URL is not present for").append(action.name).toString());
        }
    }

    /**
     * Looks up the offer row, deletes its video and image files if they are named, then deletes
     * the row and reports whether any row went. With no matching row, a campaign and info from the
     * caller let it delete the ad HTML file built for info.offerId, and it reports true. Any
     * exception yields false.
     */
    public static boolean deleteOfferFromDb2(Context context, String offerId, AdCampaign ad, CampaignInfo info) {

        SQLiteOpenHelper databaseHelper = null;
        Cursor cursor = null;
        try {
            databaseHelper = new DatabaseManager.DatabaseHelper(context);
            SQLiteDatabase db = databaseHelper.getWritableDatabase();
            cursor = db.query("tbl_offer", DatabaseManager.TABLE_COLUMNS[1], "offer_id=?", new String[]{offerId}, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                String fileName = cursor.getString(cursor.getColumnIndex("video_file_name"));
                String imageFile = cursor.getString(cursor.getColumnIndex("image_file_name"));
                if (isNotEmpty(fileName)) {
                    File file = new File(fileName);
                    // A file that fails to delete is only left unlogged; the row is removed
                    // regardless.
                    boolean deleted = file.delete();
                    if (deleted)
                        LogFileWriter.logDebug("Deleted file: " + fileName);
                }
                if (isNotEmpty(imageFile)) {
                    File file = new File(imageFile);
                    boolean deleted = file.delete();
                    if (deleted)
                        LogFileWriter.logDebug("Deleted file: " + imageFile);
                }
                int count = db.delete("tbl_offer", "offer_id=?", new String[]{offerId});
                LogFileWriter.logDebug("Deleted offer with id:" + offerId + (count > 0));
                return count > 0;
            } else {
                LogFileWriter.logDebug("No Offers To Delete !");
                if (ad != null && info != null) {
                    String entryFile = ad.buildAdHtml(context, info.offerId);
                    if (OfferManager.hasText(entryFile)) {
                        boolean deleted = new File(entryFile).delete();
                        if (deleted)
                            LogFileWriter.logDebug("Deleted file: " + entryFile);
                    }
                }
                return true;
            }
        } catch (Exception e) {
            LogFileWriter.logException("Inside deleteOfferFromDb() :: ", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            databaseHelper.close();
        }
        return false;
    }

    /**
     * When the permission is missing it logs an error and, if asked, shows a debug toast, which
     * appears only for an Activity context with logging enabled.
     */
    public static boolean checkPermission(Context context, String permission, boolean showToastnotifications) {
        boolean has = context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        if (!has) {
            LogFileWriter.logError("Undefined permission: " + permission + ", Please make sure you have added this permission in manifest");
            if (showToastnotifications)
                ToastUtils.showDebugToast(context, "Undefined permission: " + permission);
        }
        return has;
    }

    /**
     * Uses the first registered AdNetworkAdapter whose info equals the given info and counts its
     * campaigns whose ad unit matches this campaign's, ignoring case. More than one match means a
     * duplicate; no matching adapter gives false.
     */
    public static boolean isDuplicateOffer(AdCampaign adCampaign, CampaignInfo info) {
        if (TellalinManager.getInstance().adNetworks != null) {
            for (int k = 0; k < TellalinManager.getInstance().adNetworks.size(); k++) {
                AdNetwork network = TellalinManager.getInstance().adNetworks.get(k);
                if (network instanceof AdNetworkAdapter && network.getAdNetworkInfo().equals(info)) {
                    int count = 0;
                    AdNetworkAdapter video = (AdNetworkAdapter) network;
                    String adUnitKey = adCampaign.getAdUnit();
                    for (AdCampaign matchCamp : video.campaigns.values()) {
                        if (OfferUtils.isNotEmpty(matchCamp.getAdUnit()) && matchCamp.getAdUnit().equalsIgnoreCase(adUnitKey))
                            count++;
                    }
                    return count > 1;
                }
            }
        }
        return false;
    }

    /**
     * Eight digits are read as RRGGBBAA and moved to AARRGGBB, so "#11223380" becomes "#80112233".
     * Other lengths get an opaque "ff" prefix, so "112233" becomes "#ff112233"; lengths other than
     * six then make Color.parseColor throw.
     */
    public static int parseHexColor(String color) {
        color = color.replace("#", "");
        if (isNotEmpty(color) && color.length() == 8) {
            // RRGGBBAA is reordered to AARRGGBB for Color.parseColor
            String colorWithoutAlpha = color.substring(0, 6);
            String transperency = color.substring(6);
            if (!isNotEmpty(transperency)) {
                transperency = "ff";
            }
            color = Strings.concat("#", transperency, colorWithoutAlpha);
        } else {
            color = StringFormat.concat("#ff", color);
        }
        return Color.parseColor(color);
    }

    /**
     * Each call creates a new single-thread executor, so runnables from separate calls can run
     * concurrently rather than in order.
     */
    public static void runInBackground(Runnable runnable) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.submit(runnable);
    }

    /**
     * With a non-blank id and a campaign, it returns false when the campaign is a duplicate, which
     * skips the database removal, or when removal fails. With a non-blank id and no campaign, it
     * returns false only when removal fails. A blank id touches nothing and returns true.
     */
    public static boolean deleteVideoOffer2(Context context, AdCampaign adCampaign, String offerId, CampaignInfo info) {
        try {
            if (isNotEmpty(offerId) && adCampaign != null && (isDuplicateOffer(adCampaign, info) || !deleteOfferFromDb2(context, offerId, adCampaign, info))) {
                return false;
            } else if (isNotEmpty(offerId) && adCampaign == null && !deleteOfferFromDb2(context, offerId, null, info)) {
                return false;
            }
        } catch (Exception e) {
            LogFileWriter.logException("Inside deleteVideoOffer() :: ", e);
            return false;
        }
        return true;
    }

    /**
     * Null, whitespace-only text and "null" in any letter case all count as empty.
     */
    public static boolean isNotEmpty(String data) {
        return (data != null && !"".equalsIgnoreCase(data.trim()) && !"null".equalsIgnoreCase(data.trim()));
    }


    /**
     * Uses the resources' display metrics, so the user's font scale applies; results under one
     * pixel become 1.
     */
    public static int spToPx(Context ctx, int sp) {
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, ctx.getResources().getDisplayMetrics());
        if (px < 1) px = 1;
        LogFileWriter.logDebug("spToPx  sp : " + sp + " px : " + px);
        return (int) px;
    }
}

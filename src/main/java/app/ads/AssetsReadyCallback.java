/*
 * Tracks when the per-size asset requests that IgaManager starts have finished, and then reports
 * the outcome to the registered in-game-ad delegate. Each request has its own instance, but all of
 * them share the manager's completedCount and assets map, so whichever completion arrives last
 * does the reporting. If no record ended with a creative path, the delegate gets a failure;
 * otherwise it gets one JSON object keyed by asset name.
 */
package app.ads;

import com.tellalin.TellalinAds;
import com.tellalin.sdk.AdConfig;

import ads.request.OfferUtils;
import app.core2.TellalinManager;
import app.log.LogFileWriter;
import app.task.Callback;

import org.json.JSONException;
import org.json.JSONObject;

public class AssetsReadyCallback implements Callback<String> {
    public final IgaManager manager;
    public final AdConfig config;

    public AssetsReadyCallback(IgaManager manager, AdConfig config) {
        this.manager = manager;
        this.config = config;
    }

    public void onAssetDone(Object obj) {
        // The counter lives on the manager, so increments from every record's callback add up;
        // with the four records the constructor creates, the fourth call triggers the report.
        manager.completedCount++;

        int assetCount = manager.assets.size();
        // A record counts as downloaded only when its creative path is non-empty; an icon alone
        // does not count.
        int assetsDownloaded = 0;
        for (String key : manager.assets.keySet()) {
            AdRecord asset = manager.assets.get(key);
            if (asset != null && OfferUtils.isNotEmpty(asset.path)) {
                assetsDownloaded++;
            }
        }

        // Report only once every asset request has finished, successfully or not
        if (manager.completedCount >= assetCount) {
            LogFileWriter.logDebug("all IGA assets are ready!");

            if (assetsDownloaded < 1) {
                TellalinAds.InGameAd.IGADelegate igaDelegate = TellalinManager.getInstance().adResultNotifier.igaDelegate;
                if (igaDelegate == null) {
                    LogFileWriter.logInfo("TellalinAdDelegate is not implemented!");
                    return;
                } else {
                    igaDelegate.igaAssetsFailed(config.screenId, "assets are not downloaded!");
                    return;
                }
            }

            // Every record is serialized, including ones that failed, so errorMessage carries
            // per-asset failures alongside successful paths.
            JSONObject jsonObject = new JSONObject();
            for (String key : manager.assets.keySet()) {
                JSONObject jsonObject1 = new JSONObject();
                try {
                    AdRecord data = manager.assets.get(key);
                    jsonObject1.put("offerId", data.offerId);
                    jsonObject1.put("path", data.path);
                    jsonObject1.put("iconPath", data.iconPath);
                    jsonObject1.put("width", data.width);
                    jsonObject1.put("height", data.height);
                    jsonObject1.put("igaType", data.igaType);
                    jsonObject1.put("igaContainerType", data.igaContainerType);
                    jsonObject1.put("igaFUClickUrl", data.clickUrl);
                    jsonObject1.put("errorMessage", data.errorMessage);
                    jsonObject.put(key, jsonObject1);
                } catch (JSONException e) {
                    // A field that fails to serialize drops only that record from the result; the
                    // others are still reported.
                    LogFileWriter.logException("", e);
                }
            }
            TellalinManager instance = TellalinManager.getInstance();
            String igaAssetsRespJSON = jsonObject.toString();
            TellalinAds.InGameAd.IGADelegate igaDelegate = instance.adResultNotifier.igaDelegate;
            if (igaDelegate == null) {
                LogFileWriter.logInfo("TellalinAdDelegate is not implemented!");
                return;
            }

            igaDelegate.igaAssetsReady(config.screenId, igaAssetsRespJSON);
        }
    }
}

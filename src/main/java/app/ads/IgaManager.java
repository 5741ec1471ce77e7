/*
 * Drives in-game-ad asset loading for the four records the constructor creates.
 * requestFromNetworks picks the first ad network that is initialised and supports the config, then
 * sends one campaign request per asset record, each with its own size-specific config. Responses
 * flow through CampaignListener to the download listeners, which update the shared records, and
 * AssetsReadyCallback reports once completedCount reaches the record count.
 */
package app.ads;

import android.content.Context;

import com.tellalin.TellalinAds;
import com.tellalin.sdk.AdConfig;
import com.tellalin.sdk.adnetworks.AdNetwork;

import app.core2.TellalinManager;
import app.log.LogFileWriter;
import app.network.tasks.DownloadFileTask;
import app.network.tasks.GetAdTask;
import callback.DownloadTask;

import java.util.HashMap;
import java.util.ListIterator;
import java.util.Map;
import java.util.Objects;

public class IgaManager {
    public Map<String, AdRecord> assets = null;
    public IgaManager() {
        assets = new HashMap<>();
        assets.put("FU", AdRecord.create("FU", 1, 1, 1));
        assets.put("BANNER", AdRecord.create("BANNER", 512, 256, 2));
        assets.put("HOARDING", AdRecord.create("HOARDING", 512, 512, 2));
        assets.put("COLLECTIBLE", AdRecord.create("COLLECTIBLE", 64, 64, 2));
    }
    public final void requestFromNetworks(final AdConfig config, ListIterator<AdNetwork> iterator, final Context context) {
        if (iterator != null && iterator.hasNext()) {
            AdNetwork network = iterator.next();

            if (network.isInitialised() && network.supportsAdConfig(config)) {

                for (String key : assets.keySet()) {
                    AdRecord record = assets.get(key);

                    if (record != null) {

                        AdConfig adConfig = config.cloneConfig();
                        adConfig.igaType = record.igaType;
                        adConfig.sWidth = record.width;
                        adConfig.sHeight = record.height;

                        AssetsReadyCallback callback = new AssetsReadyCallback(this, adConfig);
                        new GetAdTask(
                                context,
                                network,
                                adConfig,
                                new CampaignListener(this, record, adConfig, context, callback)
                        ).executeSerially();
                    }
                }

            } else {
                // Networks that are not initialised or don't support the config are skipped by
                // recursing on the same iterator. Only the first qualifying network is asked, and
                // later ones are not tried if its requests fail.
                requestFromNetworks(config, iterator, context);
            }

        } else {
            // Reached when the iterator is null or runs out before a qualifying network is found.
            TellalinAds.InGameAd.IGADelegate igaDelegate = TellalinManager.getInstance().adResultNotifier.igaDelegate;

            if (igaDelegate == null) {
                LogFileWriter.logInfo("TellalinAdDelegate is not implemented!");
            } else {
                igaDelegate.igaAssetsFailed(config.screenId, "invalid or no IGA supporting ad-networks!");
            }
        }
    }

    /**
     * Shared completion counter, incremented by every AssetsReadyCallback of this manager.
     */
    public int completedCount = 0;

    public static void downloadAsset(IgaManager manager, Context context, String url, String prefix, String path, DownloadTask listener) {
        // The manager is only null-checked here; the download reports through an
        // AssetDownloadListener, which logs the result and forwards it to the given listener.
        Objects.requireNonNull(manager);
        new DownloadFileTask(context, url, prefix, path, new AssetDownloadListener(listener, url))
                .executeSerially();
    }
}

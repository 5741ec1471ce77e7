/*
 * Handles the ad-campaign response for one asset record by copying the campaign's offer and URL
 * fields into the shared record. It then starts the creative download and, when the campaign has a
 * description, a separate icon download from that description URL. Both downloads report back
 * through CreativeListener and IconListener, which decide when the record is complete. A failed
 * campaign request counts the record as finished at once.
 */
package app.ads;

import android.content.Context;

import com.tellalin.sdk.AdConfig;

import ads.request.FileUtils;
import ads.request.OfferUtils;
import ads.vast.AdCampaign;
import app.log.LogFileWriter;
import app.network.tasks.GetAdTask;
import app.task.Callback;
import app.vast.MessageBuilder;

public class CampaignListener implements GetAdTask.AdDelegate {
    public final IgaManager manager;
    public final AdRecord asset;
    public final AdConfig config;
    public final Context context;
    public final Callback callback;

    public CampaignListener(IgaManager manager, AdRecord asset, AdConfig config, Context context, Callback callback) {
        this.manager = manager;
        this.asset = asset;
        this.config = config;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object obj) {
        AdCampaign adCampaign = (AdCampaign) obj;

        // offerId shows up as "offerId" in the JSON.
        asset.offerId = adCampaign.getOfferId();
        asset.clickUrl = adCampaign.clickUrl;
        asset.primaryUrl = adCampaign.advertiser;
        asset.secondaryUrl = adCampaign.adUnitId;

        String extension = FileUtils.getFileExtension(adCampaign.adId);

        // Keys are built from the configured size and the creative's file extension: for example,
        // 512 and 256 give "icon512x256" followed by the extension for the icon, and "512x256"
        // followed by the extension for the creative.
        String keyBase = KeyBuilder.buildKey(MessageBuilder.create("icon").append(config.sWidth ).append("x"), config.sHeight, extension);
        if (OfferUtils.isNotEmpty(adCampaign.getDescription())) {
            IgaManager.downloadAsset(manager, context, adCampaign.getDescription(), keyBase, FileUtils.getIgaPath(), new IconListener(this));
        }

        String key = KeyBuilder.buildKey(new StringBuilder().append(config.sWidth).append("x"), config.sHeight, extension);
        IgaManager.downloadAsset(manager, context, adCampaign.adId, key, FileUtils.getIgaPath(), new CreativeListener(this, adCampaign));
    }

    @Override
    public void onFailure(Object obj) {
        // The callback must be the AssetsReadyCallback that IgaManager builds; otherwise the cast
        // below fails.
        String error = (String) obj;
        LogFileWriter.logDebug(MessageBuilder.
                create("failed to receive campaign for ").
                append(config.sWidth).
                append("x").
                append(config.sHeight).
                append(": ").
                append(error).toString());
        ((AssetsReadyCallback) callback).onAssetDone(error);
    }
}

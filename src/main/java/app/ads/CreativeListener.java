/*
 * Receives the creative download for one asset record, stores its path in the shared record, and
 * reports completion to the AssetsReadyCallback according to the icon's state.
 */
package app.ads;

import ads.request.OfferUtils;
import ads.vast.AdCampaign;
import callback.DownloadTask;

public class CreativeListener implements DownloadTask {
    public final CampaignListener fetcher;
    public final AdCampaign campaign;

    public CreativeListener(CampaignListener fetcher, AdCampaign campaign) {
        this.fetcher = fetcher;
        this.campaign = campaign;
    }

    @Override
    public void onSuccess(Object obj) {
        String creativePath = (String) obj;
        // The path is stored before the check so that an icon finishing later sees it and reports
        // completion itself.
        fetcher.asset.path = creativePath;
        // Done when no icon is requested, or when the icon has already arrived or failed
        if (!OfferUtils.isNotEmpty(campaign.getDescription())) {
            ((AssetsReadyCallback) fetcher.callback).onAssetDone(creativePath);
        } else if (OfferUtils.isNotEmpty(campaign.getDescription()) && (OfferUtils.isNotEmpty(fetcher.asset.iconPath) || OfferUtils.isNotEmpty(fetcher.asset.errorMessage))) {
            ((AssetsReadyCallback) fetcher.callback).onAssetDone(creativePath);
        }
    }

    @Override
    public void onFailure(Object obj) {
        String error = (String) obj;
        // A failed creative finishes the record immediately, whatever the icon's state.
        fetcher.asset.errorMessage = error;
        ((AssetsReadyCallback) fetcher.callback).onAssetDone(error);
    }
}

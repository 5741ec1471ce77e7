package app.ads;

import ads.request.OfferUtils;
import callback.DownloadTask;

/**
 * Receives the icon download result for one asset record.
 */
public class IconListener implements DownloadTask {
    public final CampaignListener fetcher;

    public IconListener(CampaignListener fetcher) {
        this.fetcher = fetcher;
    }

    @Override
    public void onSuccess(Object obj) {
        String iconPath = (String) obj;
        fetcher.asset.iconPath = iconPath;
        // Reports completion only if the creative has already arrived; otherwise CreativeListener
        // reports once its own download finishes.
        if (OfferUtils.isNotEmpty(fetcher.asset.path)) {
            ((AssetsReadyCallback) fetcher.callback).onAssetDone(iconPath);
        }
    }

    /**
     * A failed icon is recorded in errorMessage, and completion then depends on the creative
     * download alone: reported here if the creative has already arrived, else by CreativeListener.
     */
    @Override
    public void onFailure(Object obj) {
        String error = (String) obj;
        fetcher.asset.errorMessage = error;
        if (OfferUtils.isNotEmpty(fetcher.asset.path)) {
            ((AssetsReadyCallback) fetcher.callback).onAssetDone(error);
        }
    }
}

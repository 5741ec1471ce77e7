package campaign;

import ads.request.OfferUtils;
import ads.vast.AdCampaign;
import app.log.LogFileWriter;
import app.network.tasks.DownloadFileTask;
import app.vast.MessageBuilder;

/**
 * Reports a single file download for an adapter and, on success, triggers cache cleanup.
 */
public class DownloadCallback implements DownloadFileTask.DownloadListener {

    public final double startTime;
    public final AdCampaign offer;
    public final AdNetworkAdapter.DownloadListener download;

    public DownloadCallback(AdNetworkAdapter.DownloadListener download, AdCampaign offer) {
        this.download = download;
        this.offer = offer;
        // Start time in milliseconds, kept as a double so elapsed seconds keep their fraction.
        startTime = System.currentTimeMillis();
    }

    @Override
    public void onSuccess(Object msg) {
        String url = (String) msg;

        // Success is reported only while the download is still registered for this config; a
        // removed entry suppresses it.
        if (download.adapter.activeDownloads.get(download.config) != null) {
            LogFileWriter.logInfo(MessageBuilder
                    .create("offerId: ")
                    .append(offer.getOfferId())
                    .append(" file downloaded at: ")
                    .append(url)
                    .toString());
            // Elapsed seconds, e.g. 2500 ms gives 2.5.
            download.callback.onSuccess((System.currentTimeMillis() - startTime) / 1000);
        }

        // Cleanup runs for active campaigns even when the success report above was skipped.
        if (download.adapter.networkInfo.isActive()) {
            OfferUtils.runInBackground(new CacheCleanupTask(this, url));
        }
    }

    @Override
    public void onProgress(double progress) {
        LogFileWriter.logInfo(MessageBuilder
                .create("offerId: ")
                .append(offer.getOfferId())
                .append(" file download progress: ")
                .append((int) (progress * 100))
                .append("%")
                .toString());
    }

    @Override
    public void onFailure(Object reason) {
        String error = (String) reason;

        LogFileWriter.logInfo(MessageBuilder
                .create("offerId: ")
                .append(offer.getOfferId())
                .append(" file failed to download! error: ")
                .append(error)
                .toString());
        AdNetworkAdapter net = download.adapter;
        // Unregistered before notifying so later success events for this config skip the success
        // report.
        net.activeDownloads.remove(download.config);
        download.callback.onFailure(error);
    }
}

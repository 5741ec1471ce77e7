/*
 * Completes an HTML fetch for a card. On success, the fetched text is loaded into the
 * MraidController under the stored campaign id with the card as target. On failure, the reason is
 * logged and the controller's listener, if any, is told to close.
 */
package ad.card;

import app.player.MraidController;
import app.log.LogFileWriter;
import app.network.tasks.GetHtmlTask;
import callbacks.OverlayCallbacks;

public class HtmlFetchCallback implements GetHtmlTask.HtmlDelegate {
    public final MraidController htmlViewer;
    public final String campaignId;
    public final BaseAdCard adView;

    public HtmlFetchCallback(final MraidController playbackStateHandler, final String s, final BaseAdCard adView) {
        this.htmlViewer = playbackStateHandler;
        this.campaignId = s;
        this.adView = adView;
    }

    @Override
    public void onSuccess(final Object o) {
        final String htmlContent = (String) o;
        this.htmlViewer.load(htmlContent, this.campaignId, this.adView);
    }

    @Override
    public void onFailure(final Object o) {
        final String s = (String) o;
        LogFileWriter.logInfo(s);
        final OverlayCallbacks listener = this.htmlViewer.listener;
        if (null != listener)
            listener.onClose();
    }
}

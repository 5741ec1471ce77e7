/*
 * Shows an HTML start or end card. createView builds a MraidController and its layout, and
 * showCard loads the creative's HTML either directly from its media URL or after fetching its base
 * URL. The OverlayCallbacks methods onCardShown, onCardClick and onClose handle what follows.
 * Showing starts the inherited countdown when the creative has a duration. Every way of closing,
 * whether by timer, exit, JavaScript bridge or fetch failure, goes through closeCard, which fires
 * the close trackers, releases the controller and informs the CardListener. createView must run
 * before showCard and closeCard, since both use htmlViewer.
 */
package ad.card;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.tellalin.sdk.AdConfig;
import com.tellalin.sdk.TellalinAdActivity;
import com.tellalin.sdk.userinterface.view.layout.TellalinMRAIDViewLayout;

import ads.request.DeviceInfo;
import ads.request.OfferUtils;
import ads.request.StringUtils;
import ads.vast.AdCampaign;
import ads.vast.AdCreative;
import app.core2.TellalinManager;
import app.log.LogFileWriter;
import app.network.tasks.GetHtmlTask;
import app.player.MraidController;
import app.vast.MessageBuilder;
import campaign.CampaignInfo;
import callbacks.OverlayCallbacks;
import event.VideoEvent;

/**
 * Start or end card rendered from HTML through a MraidController, which also receives the
 * overlay callbacks.
 */
public class HtmlCard extends BaseAdCard implements OverlayCallbacks {
    /**
     * Static, so every HtmlCard shares it. The index-taking constructor overwrites it, and a card
     * built with the other constructor reads whatever index was set last in showCard and
     * createView.
     */
    public static int cardIndex;
    public TellalinMRAIDViewLayout mraidLayout;
    public MraidController htmlViewer;
    public CardListener listener;
    // Start or end card creative
    public AdCreative card;

    /*
     * Create card for an ad.
     */

    public HtmlCard(final Context context, final CardListener listener, final AdCampaign campaign,
             final CampaignInfo networkInfo, final AdConfig adConfig) {
        super(context, campaign, networkInfo, adConfig);
        this.listener = listener;
    }

    /**
     * Looks up the creative now. The other constructor leaves card null until showCard looks it up
     * by cardIndex.
     */
    public HtmlCard(final Context context, final int contentIndex, final CardListener listener, final AdCampaign campaign,
             final CampaignInfo networkInfo, final AdConfig adConfig) {
        super(context, campaign, networkInfo, adConfig);
        this.listener = listener;
        cardIndex = contentIndex;
        this.card = this.campaign.findCreative(contentIndex);
        if (null != this.card) {
            this.eventUrlMap = this.card.getTrackers();
        }
    }

    /**
     * Also reached through HtmlFetchCallback when the HTML fetch fails, because createView makes
     * this card the controller's listener.
     */
    @Override
    public void onClose() {
        closeCard();
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onTimerTick(long millisUntilFinished) {

    }

    public void handleViewClick(View linearMediaView) {

        // The tag must be a non-null String, since a switch on a null String throws
        // NullPointerException. Tags other than replay are ignored.
        final String viewTag = (String) linearMediaView.getTag();

        switch (viewTag) {


            case "tellalin_tag_replay_image_view":
                try {
                    sendReplayEvents();
                    // Marking the campaign ended before starting the new activity makes this
                    // card's later fireEvent calls, close trackers included, return without
                    // firing.
                    campaign.ended = true;
                    Intent intent = new Intent(context, TellalinAdActivity.class);
                    intent.putExtra("AD_CAMPAIGN", this.campaign);
                    intent.putExtra("AD_CONFIG", this.adConfig);
                    intent.putExtra("AD_NETWORK_INFO", this.networkInfo);
                    // The flags are distinct bits, so adding them gives the same value as
                    // combining them with OR.
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP + Intent.FLAG_ACTIVITY_NEW_TASK + Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    this.context.startActivity(intent);
                } catch (Exception ex) {
                    // A failure is reported to the manager with the ad config and the exception
                    // message, and it is logged.
                    String adError = MessageBuilder.create("error showing ad: ").
                            append(adConfig.toStringForLog()).
                            append(", message: ").
                            append(ex.getMessage()).
                            toString();
                    TellalinManager.getInstance().reportAdError(adConfig, adError, networkInfo);
                    LogFileWriter.logException("", ex);
                }
                break;
        }

    }

    @Override
    public void onExit() {
        closeCard();
    }

    @Override
    public void onTimerFinished() {
        closeCard();
    }

    @Override
    public void resumeTimer() {
        // Resume and pause only act after the first tick. Resume builds a fresh countdown from
        // remainingMillis.
        if (timerActive)
            startTimer(remainingMillis, 1);
    }

    @Override
    public void pauseTimer() {
        if (timerActive)
            stopTimer();
    }

    public void closeCard() {
        // Stopping first keeps a running countdown from reaching onTimerFinished, which would
        // close the card a second time.
        stopTimer();
        final VideoEvent eventType;
        // A card whose creative was never found closes as an end card.
        if (null != card && 1 == card.getPosition()) {
            eventType = VideoEvent.VIDEO_EVENT_START_CARD_CLOSE;
        } else {
            // End cards, and cards without a creative, fire the end-card close trackers and then
            // the linear close trackers.
            fireEvent(VideoEvent.VIDEO_EVENT_END_CARD_CLOSE);
            eventType = VideoEvent.VIDEO_EVENT_CLOSE_LINEAR;
        }
        fireEvent(eventType);
        // The controller is stopped and released before the listener hears of the close. The flags
        // (false, true) are passed for start and end cards alike.
        htmlViewer.stop();
        htmlViewer.release();
        this.listener.onClosed(false, true);
    }

    // This method will be called when html card is shown completely
    @Override
    public void onCardShown() {
        // Duration is in seconds: 5 gives a 5000 ms countdown whose finish closes the card. A
        // duration of 0 or below shows the card with no timer.
        if (card.getDuration() > 0) {
            remainingMillis = card.getDuration() * 1000L;
            startTimer(remainingMillis, 1);
        }
        final VideoEvent eventType;
        if (1 == card.getPosition()) {
            eventType = VideoEvent.VIDEO_EVENT_START_CARD_VIEW;
        } else {
            // The replay view appears only on end cards, and only in end-card replay mode.
            if (campaign.getReplayMode() == AdCampaign.ReplayMode.REPLAY_MODE_END_CARD) {
                mraidLayout.replayView.setVisibility(View.VISIBLE);
            }
            eventType = VideoEvent.VIDEO_EVENT_END_CARD_VIEW;
        }
        fireEvent(eventType);
        this.listener.onShown();
    }

    @Override
    public void onCardClick() {
        // Fires the click trackers matching the card's position and nothing else.
        final VideoEvent eventType;
        if (1 == card.getPosition()) {
            eventType = VideoEvent.VIDEO_EVENT_START_CARD_CLICK;
        } else {
            eventType = VideoEvent.VIDEO_EVENT_END_CARD_CLICK;
        }
        fireEvent(eventType);
    }

    @Override
    public void showCard() {
        // A card from the constructor without an index finds its creative here, through the shared
        // cardIndex.
        if (card == null) {
            this.card = campaign.findCreative(cardIndex);
            if (null != this.card) {
                this.eventUrlMap = this.card.getTrackers();
            }
        }

        try {
            // Get media URL
            final String mediaUrl = card.getMediaUrl();
            // A non-empty media URL, such as HTML stored by prefetchHtmlCard, is loaded directly
            // and the end-card fetch trackers fire. Otherwise the HTML is fetched from the base
            // URL, and HtmlFetchCallback either loads it or closes the card.
            if (OfferUtils.isNotEmpty(mediaUrl)) {
                htmlViewer.load(mediaUrl, campaign.getOfferId(), this);
                fireEvent(VideoEvent.VIDEO_EVENT_END_CARD_FETCH);
            } else {
                // Fetch the card's HTML from its base URL
                if (!(context instanceof TellalinAdActivity && ((TellalinAdActivity) context).preloaded)) {
                    final String baseUrl = card.getBaseUrl();
                    new GetHtmlTask(htmlViewer.context.getApplicationContext(), baseUrl,
                            new HtmlFetchCallback(htmlViewer, campaign.getOfferId(), this)).executeInParallel();
                } else {
                    // In a preloaded activity without a network connection, the viewer loads empty
                    // content under the offer id instead of fetching, and the method returns.
                    if (!DeviceInfo.isNetworkConnected(context)) {
                        htmlViewer.load("", campaign.getOfferId(), this);
                        return;
                    }
                    final String baseUrl = card.getBaseUrl();
                    new GetHtmlTask(htmlViewer.context.getApplicationContext(), baseUrl,
                            new HtmlFetchCallback(htmlViewer, campaign.getOfferId(), this)).executeInParallel();
                }
            }
        } catch (Throwable e) {
            // Any failure, including a creative that is still missing after the lookup, closes the
            // card.
            LogFileWriter.logException("Show HTML card failed", e);
            closeCard();
        }
    }

    @Override
    public View createView() {
        // In the preloaded mode the viewer is keyed by icon URL and card index.
        if (context instanceof TellalinAdActivity && ((TellalinAdActivity) context).preloaded) {
            // For example, offer id A1 with cardIndex 2 gives the key A1_2.
            String uniqueKey = campaign.getOfferId() + "_" + cardIndex;
            htmlViewer = new MraidController(context, true, true, uniqueKey, 1);
        } else {
            htmlViewer = new MraidController(context, true, 1);
        }
        htmlViewer.listener = this;
        mraidLayout = (TellalinMRAIDViewLayout) htmlViewer.createView();
        return mraidLayout;
    }

    @Override
    public JsBridge getJsBridge() {
        // Each call makes a new bridge object, and every one of them closes this card.
        return new HtmlCardJsBridge();
    }

    /**
     * Lets page script close the card. The method is called through JavascriptInterface, not on
     * the main thread, so the card is closed on the main thread.
     */
    public class HtmlCardJsBridge implements JsBridgeProvider.JsBridge {

        @JavascriptInterface
        public void closeVideoActivity() {
            LogFileWriter.logInfo("ImageCardViewer Closed");
            new Handler(Looper.getMainLooper()).post(HtmlCard.this::closeCard);
        }
    }
}

/*
 * Shows a start or end card as a single image. createView builds the AdControlsLayout, and
 * showCard either decodes a locally stored file or downloads the image through
 * ImageCardLoadCallback; onCardShown then starts the optional countdown and fires the view
 * trackers. A tap on the image adds a calendar event or opens the creative's click URL, while the
 * close button and the end of the countdown both go through closeCard. The replay button starts a
 * new ad activity. closeCard fires the close trackers and reports to the CardListener, passing a
 * second flag of false for start cards and true otherwise.
 */
package ad.card;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.tellalin.sdk.AdConfig;
import com.tellalin.sdk.TellalinAdActivity;

import ads.request.CalendarEventWriter;
import ads.request.HttpClient;
import ads.request.OfferUtils;
import ads.vast.AdCampaign;
import ads.vast.AdCreative;
import app.core2.TellalinManager;
import app.log.LogFileWriter;
import app.network.tasks.GetImageTask;
import app.overlay.AdControlsLayout;
import app.vast.MessageBuilder;
import campaign.CampaignInfo;
import types.AdType;
import event.VideoEvent;

import java.io.File;

public class ImageCard extends BaseAdCard implements View.OnClickListener {
    // Start or end card creative
    public AdCreative card;
    /**
     * Built by createView. showCard, setLoading and the replay handler all dereference it, so
     * createView must come first.
     */
    public AdControlsLayout cardView;
    public CardListener listener;

    /*
     * Create card for an ad.
     */
    public ImageCard(final Context context, final boolean startCard, final CardListener listener, final AdCampaign campaign,
                     final CampaignInfo networkInfo, final AdConfig adConfig) {
        super(context, campaign, networkInfo, adConfig);
        this.listener = listener;
        // Creative 1 is the start card and creative 2 is the end card. If it is missing, card
        // stays null, and showCard fails and closes it as an end card.
        this.card = this.campaign.findCreative(startCard ? 1 : 2);
        if (null != this.card) {
            this.eventUrlMap = this.card.getTrackers();
        }
    }

    // This method will Add start/end card calendar event in Calender
    public final void addToCalendar() {
        // The creative is looked up again by the card's position, 1 for start and 2 otherwise, and
        // its file is passed to CalendarEventWriter. A calendar failure is caught on its own, so
        // the calendar tracker still fires and the card still closes.
        try {
            final AdType startCardType = AdType.AD_TYPE_START_CARD;
            final AdType endCardType = AdType.AD_TYPE_END_CARD;
            AdType assetType = card.getPosition() == 1 ? startCardType : endCardType;

            try {
                AdCreative creative = null;
                if (assetType == startCardType)
                    creative = campaign.findCreative(1);
                else if (assetType == endCardType)
                    creative = campaign.findCreative(2);

                if (null != creative) {
                    CalendarEventWriter.addCalendarEvent(context, creative.getFile());
                }
            } catch (Exception ex) {
                LogFileWriter.logException("Add Calendar Failed", ex);
            }

            fireEvent(1 == card.getPosition() ? VideoEvent.VIDEO_EVENT_START_CARD_CALENDAR_ADDED : VideoEvent.VIDEO_EVENT_END_CARD_CALENDAR_ADDED);
            closeCard();
        } catch (Exception exception) {
            LogFileWriter.logException("Image Card Add Event Calendar Failed", exception);
        }
    }

    @Override
    public void onClick(View v) {
        handleViewClick(v);
    }

    public void handleViewClick(View linearMediaView) {

        final String viewTag = (String) linearMediaView.getTag();
        switch (viewTag) {
            case "tellalin_tag_img_view_ad":
                try {
                    // A creative with a file is treated as a calendar card; otherwise the value
                    // from getMediaType is handled as the click-through URL. The click tracker
                    // fires after either, so on the calendar path it comes after the calendar and
                    // close trackers.
                    if (card.getFile() != null) {
                        addToCalendar();
                    } else {
                        this.handleClickUrl(this.card.getMediaType());
                    }
                    fireEvent(1 == card.getPosition() ? VideoEvent.VIDEO_EVENT_START_CARD_CLICK : VideoEvent.VIDEO_EVENT_END_CARD_CLICK);
                } catch (Throwable e) {
                    LogFileWriter.logException("Image Card Click Failed", e);
                }
                break;

            case "tellalin_tag_img_btn_close":
                this.closeCard();
                break;
            case "tellalin_tag_replay_image_view":
                try {
                    sendReplayEvents();
                    // As in HtmlCard, marking the campaign ended silences this card's later
                    // fireEvent calls.
                    campaign.ended = true;
                    Intent intent = new Intent(context, TellalinAdActivity.class);
                    intent.putExtra("AD_CAMPAIGN", this.campaign);
                    intent.putExtra("AD_CONFIG", this.adConfig);
                    intent.putExtra("AD_NETWORK_INFO", this.networkInfo);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP + Intent.FLAG_ACTIVITY_NEW_TASK + Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    this.context.startActivity(intent);
                    // Once the new activity has started, the card's buttons are detached and the
                    // replay view hidden, so this card takes no further taps. If startActivity
                    // throws, they stay attached.
                    this.cardView.getTellalinImgViewAd().setOnClickListener(null);
                    this.cardView.getTellalinImgBtnClose().setOnClickListener(null);
                    this.cardView.getImgViewReplay().setOnClickListener(null);
                    this.cardView.getImgViewReplay().setVisibility(View.GONE);
                } catch (Exception ex) {
                    String adError = MessageBuilder.create("error showing ad: ").
                            append(adConfig.toStringForLog()).append(", message: ").append(ex.getMessage()).toString();
                    TellalinManager.getInstance().reportAdError(adConfig, adError, networkInfo);
                    LogFileWriter.logException("", ex);
                }
                break;
            // Taps on the progress bar are ignored.
            case "tellalin_tag_progress_bar":
                break;
            default:
                break;
        }
    }


    // This method will show image card view
    public void showCard() {
        try {
            // The base URL must be non-empty and a valid URL, or the card closes at once.
            final String mediaUrl = this.card.getBaseUrl();
            if (OfferUtils.isNotEmpty(mediaUrl) && HttpClient.isValidUrl(mediaUrl)) {
                String localMediaPath = "";

                try {
                    // buildUrl gives the creative's local path. A failure there is logged and
                    // treated as if no local file exists.
                    final String localFileMediaPath = this.card.buildUrl(networkInfo);
                    if (new File(localFileMediaPath).exists())
                        localMediaPath = localFileMediaPath;
                } catch (Exception ex) {
                    LogFileWriter.logException("", ex);
                }

                if (OfferUtils.isNotEmpty(localMediaPath)) {
                    // The local file is decoded synchronously, and the card counts as shown at
                    // once.
                    final Bitmap bitmap = BitmapFactory.decodeFile(localMediaPath);
                    cardView.getTellalinImgViewAd().setImageBitmap(bitmap);
                    onCardShown();
                } else {
                    // Otherwise the image downloads in the background while the spinner shows, and
                    // ImageCardLoadCallback either shows it or closes the card.
                    new GetImageTask(context.getApplicationContext(), mediaUrl, new ImageCardLoadCallback(ImageCard.this)).executeInParallel();
                    setLoading(true);
                }
            } else {
                LogFileWriter.logError("no image card is available!");
                closeCard();
            }
            // Listeners are attached after the load has started, so taps during a background
            // download already reach handleViewClick.
            this.cardView.getTellalinImgViewAd().setOnClickListener(this);
            this.cardView.getTellalinImgBtnClose().setOnClickListener(this);
            this.cardView.getImgViewReplay().setOnClickListener(this);
        } catch (Throwable e) {
            LogFileWriter.logException("Image Card Show Failed", e);
            closeCard();
        }
    }


    @Override
    public void onTimerTick(long millisUntilFinished) {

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
        if (timerActive)
            startTimer(remainingMillis, 1);
    }

    @Override
    public void pauseTimer() {
        if (timerActive)
            stopTimer();
    }

    // This method will be called when the card is shown completely
    public void onCardShown() {
        setLoading(false);
        // Duration is in seconds, so 3 gives a 3000 ms countdown that closes the card when it
        // ends.
        if (card.getDuration() > 0) {
            remainingMillis = card.getDuration() * 1000L;
            startTimer(remainingMillis, 1);
        }
        final VideoEvent eventType;
        if (1 == card.getPosition()) {
            eventType = VideoEvent.VIDEO_EVENT_START_CARD_VIEW;
        } else {
            // The replay view is shown only on end cards in end-card replay mode.
            if (campaign.getReplayMode() == AdCampaign.ReplayMode.REPLAY_MODE_END_CARD) {
                cardView.getImgViewReplay().setVisibility(View.VISIBLE);
            }
            eventType = VideoEvent.VIDEO_EVENT_END_CARD_VIEW;
        }
        fireEvent(eventType);
        this.listener.onShown();
    }

    // This method will be called when the user closes the card
    public void closeCard() {
        // The timer is stopped first so it cannot also close the card through onTimerFinished.
        stopTimer();
        final VideoEvent eventType;
        if (null != card && 1 == card.getPosition()) {
            eventType = VideoEvent.VIDEO_EVENT_START_CARD_CLOSE;
        } else {
            // A missing creative counts as an end card, so both the end-card close and the linear
            // close trackers fire.
            fireEvent(VideoEvent.VIDEO_EVENT_END_CARD_CLOSE);
            eventType = VideoEvent.VIDEO_EVENT_CLOSE_LINEAR;
        }
        fireEvent(eventType);
        // The second flag passed to onClosed is false only for a start card.
        if (null != card && 1 == card.getPosition()) {
            this.listener.onClosed(false, false);
        } else {
            this.listener.onClosed(false, true);
        }
    }

    /**
     * While loading, the close button is hidden and the spinner shown. Finishing hides the spinner
     * and shows the image and the close button again.
     */
    public void setLoading(boolean loading) {
        if (loading) {
            this.cardView.getTellalinImgBtnClose().setVisibility(View.GONE);
            this.cardView.getTellalinProgressBar().setVisibility(View.VISIBLE);
        } else {
            this.cardView.getTellalinProgressBar().setVisibility(View.GONE);
            this.cardView.getTellalinImgViewAd().setVisibility(View.VISIBLE);
            this.cardView.getTellalinImgBtnClose().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public JsBridge getJsBridge() {
        // Image cards have no JavaScript bridge, which the interface allows.
        return null;
    }

    @Override
    public View createView() {
        this.cardView = new AdControlsLayout(context);
        return this.cardView;
    }
}

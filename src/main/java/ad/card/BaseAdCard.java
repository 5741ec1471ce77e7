/*
 * Shared base for full-screen ad cards. It holds the campaign, the configuration and the tracker
 * map, and it runs a 100 ms countdown that forwards its ticks and its finish to the subclass's
 * onTimerTick and onTimerFinished. Subclasses fill eventUrlMap from their creative. fireEvent then
 * looks up the event's trackers, and fireTrackingUrls replaces the player macros in each URL
 * before sending it. startTimer, stopTimer and the tick callback share countDownTimer,
 * remainingMillis and tickCounter, so a pause is a stopTimer and a resume is a startTimer from
 * remainingMillis. handleClickUrl chooses a ShareHelper action by URI scheme and stops the timer
 * once a click is handled.
 */
package ad.card;

import ads.request.OfferUtils;
import android.content.Context;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.view.View;

import com.tellalin.sdk.AdConfig;
import com.tellalin.sdk.models.TellalinAdViewConfig;

import vibration.ProgressBarState;
import ads.request.AdRequestBuilder;
import ads.request.CardFactory;
import ads.request.DeviceInfo;
import ads.request.HttpClient;
import ads.request.StringUtils;
import ads.vast.AdCampaign;
import ads.vast.AdCreative;
import ads.vast.AdSession;
import app.core2.TellalinManager;
import app.log.LogFileWriter;
import app.network.tasks.GetHtmlTask;
import app.network.tasks.TrackerRequest;
import app.vast.Tracker;
import campaign.CampaignInfo;
import share.ShareHelper;
import event.VideoEvent;
import app.gesture.GestureDetectorHelper;
import permissions.PermissionResultListener;
import settings.SettingsStore;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/*
 * Base class for full screen ad display cards: start/end card, linear card.
 */

public abstract class BaseAdCard implements JsBridgeProvider {

    /**
     * Used for settings lookups, intents and ShareHelper; fetch and tracker tasks receive its
     * application context instead.
     */
    public Context context;

    // Ad view parameters
    public AdCampaign campaign;
    /**
     * networkInfo and adConfig travel into the replay intents and error reports built by the
     * subclasses.
     */
    public CampaignInfo networkInfo;
    public AdConfig adConfig;
    public TellalinAdViewConfig viewConfig;

    // Handles click-through URLs
    public ShareHelper clickHandler;

    // List of event trackers
    public Map<String, List<Tracker>> eventUrlMap;

    // Remaining play time & play timer
    public CountDownTimer countDownTimer;
    /**
     * Milliseconds left on the countdown, rewritten on every tick. Resume restarts from it, and
     * the [ADPLAYHEAD] macro subtracts it from the ad length.
     */
    public long remainingMillis = 0;
    /**
     * Counts ticks down from 10 so that only every tenth tick, about once a second at the 100 ms
     * interval, is logged. stopTimer puts it back to 10.
     */
    public int tickCounter = 10;
    /**
     * Set on the first tick; the cards' pauseTimer and resumeTimer do nothing before then.
     */
    public boolean timerActive = false;
    /**
     * Mode given to the last startTimer call; only mode 3 can start haptics.
     */
    public int timerMode = 1;
    public ProgressBarState emotionHelper;
    /**
     * When set, it receives the elapsed milliseconds, total minus remaining, on every tick.
     */
    public GestureDetectorHelper timerListener;

    //PermissionResultListener instance
    public PermissionResultListener eventTracker;
    //flag check whether prefetching html card started
    public boolean prefetchStarted = false;

    /**
     * The view config is read from the TellalinManager singleton at construction time, so later
     * changes to it are not seen by this card.
     */
    public BaseAdCard(Context context, AdCampaign campaign, CampaignInfo networkInfo, AdConfig adConfig) {
        this.context = context;
        this.campaign = campaign;
        this.networkInfo = networkInfo;
        this.adConfig = adConfig;
        this.viewConfig = TellalinManager.getInstance().adViewConfig;
        this.clickHandler = new ShareHelper(context);
    }

    /**
     * Replay trackers come from the campaign's own tracker map rather than eventUrlMap, and they
     * are sent even when campaign.ended is set, unlike those sent through fireEvent.
     */
    public void sendReplayEvents() {
        List<Tracker> replayEventTrackers = this.campaign.getTrackers().
                get(VideoEvent.VIDEO_EVENT_REPLAY.key);
        if (replayEventTrackers == null || replayEventTrackers.isEmpty())
            return;
        fireTrackingUrls(replayEventTrackers);
    }

    /**
     * Returns false while no advertising id is stored. Otherwise the stored collect_feedback value
     * decides: 0 defers to the view config's setting, 1 enables feedback, and any other value, for
     * example 2, disables it.
     */
    public boolean canShowFeedback() {
        if (SettingsStore.getInstance(context).getAdvertisingId().length() == 0) {
            LogFileWriter.logDebug("Unable to get advertisingId,will not show submitFeedback icon");
            return false;
        }
        final int collectFeedback = SettingsStore.getInstance(context.getApplicationContext())
                .preferences.getInt("collect_feedback", 0);
        boolean submitFeedbackEnabled;
        if (collectFeedback == 0)
            submitFeedbackEnabled = TellalinManager.getInstance().adViewConfig.getShouldCollectFeedback();
        else
            submitFeedbackEnabled = collectFeedback == 1;
        return submitFeedbackEnabled;
    }


    /**
     * The cards in this package expect createView to have run first, because their showCard uses
     * the view or controller it builds.
     */
    public abstract void showCard();

    public abstract void onExit();

    /**
     * The cards implement pauseTimer as stopTimer and resumeTimer as startTimer from
     * remainingMillis, both gated on timerActive.
     */
    public abstract void pauseTimer();

    public abstract void resumeTimer();

    // Create views for this card
    public abstract View createView();

    // Start/end card timer callback on finish
    public abstract void onTimerFinished();

    // Start/end card click callback
    public abstract void handleViewClick(final View view);

    // Start/end card timer callback on tick
    public abstract void onTimerTick(long millisUntilFinished);

    // Stop play timer
    public void stopTimer() {
        LogFileWriter.logInfo("stop timer");
        // Haptics are silenced first: the helper's flags are cleared and any running vibration is
        // cancelled. The helper itself is kept, so the next startTimer reuses it.
        if (null != emotionHelper) {
            emotionHelper.running = false;
            emotionHelper.playing = false;
            Vibrator vibrator = emotionHelper.vibrator;
            if (vibrator != null) {
                vibrator.cancel();
            }
        }
        // Nulling the field lets the next startTimer build a fresh countdown with its new
        // duration. Resetting tickCounter makes logging restart on the first tick.
        if (null != countDownTimer) {
            countDownTimer.cancel();
            countDownTimer = null;
            tickCounter = 10;
        }
    }

    // Start play timer
    public void startTimer(final long totalTimeMillis, int timerMode) {
        try {
            this.timerMode = timerMode;
            LogFileWriter.logDebug("Start timer at " + remainingMillis);
            // Haptics run only with a haptic pattern, timer mode 3 and the VIBRATE permission.
            // Cards here pass mode 1, so they never start haptics.
            boolean isTimerRequired = (OfferUtils.isNotEmpty(this.campaign.getHapticFeedback()) && this.timerMode == 3 && DeviceInfo.hasPermission(context, "android.permission.VIBRATE"));
            if (isTimerRequired) {
                if (null == emotionHelper) {
                    emotionHelper = new ProgressBarState("TELLALINEmotion", context,
                            this.campaign.getHapticFeedback());
                    emotionHelper.start(context);
                }
            }

            // A running timer is left alone, so a second call with another duration has no effect
            // until stopTimer or onFinish clears the field.
            if (null == countDownTimer) {
                // Ticks every 100 ms, so a 5000 ms total gives about 50 ticks before onFinish.
                countDownTimer = new CountDownTimer(totalTimeMillis, 100) {
                    @Override
                    public void onTick(final long millisUntilFinished) {
                        // Exceptions from the subclass callbacks are logged rather than thrown out
                        // of the timer callback.
                        try {
                            timerActive = true;
                            remainingMillis = millisUntilFinished;
                            if (tickCounter == 10) {
                                LogFileWriter.logInfo("Timer ticked " + millisUntilFinished);
                            }
                            // When tickCounter is 1, the decrement reaches 0 and it wraps back to
                            // 10, so the following tick logs again.
                            if (--tickCounter == 0)
                                tickCounter = 10;
                            onTimerTick(millisUntilFinished);
                            if (timerListener != null) {
                                // Elapsed time: a 5000 ms timer with 3200 ms remaining passes
                                // 1800.
                                timerListener.attachGesture(totalTimeMillis - remainingMillis);
                            }
                        } catch (Throwable ex) {
                            LogFileWriter.logException("", ex);
                        }
                    }

                    @Override
                    public void onFinish() {
                        try {
                            LogFileWriter.logDebug("Timer Finished");
                            // The field is cleared before onTimerFinished. The cards' closeCard
                            // calls stopTimer, which then finds no timer to cancel, and a later
                            // startTimer can create a new one.
                            countDownTimer = null;
                            onTimerFinished();
                            // The haptics helper is dropped only after the finish callback, so the
                            // next haptic start builds a new one.
                            if (emotionHelper != null) {
                                emotionHelper.running = false;
                                emotionHelper.active = false;
                                emotionHelper = null;
                            }
                        } catch (Throwable ex) {
                            LogFileWriter.logException("", ex);
                        }
                    }
                };
                // Started after the assignment: a timer with no time left finishes inside start()
                // and clears the field, which must then stay cleared for the next start.
                countDownTimer.start();
                // running is raised only once the countdown has been started.
                if (emotionHelper != null) {
                    emotionHelper.running = true;
                }
            }
        } catch (Throwable ex) {
            LogFileWriter.logException("", ex);
        }
    }

    /**
     * Fetches creative 2's HTML early, once playback passes the threshold held in that creative's
     * getBitrate value. With a value of 75, a call at 70 does nothing and the first call at 75 or
     * more starts the fetch; a value of 100 or more disables prefetching. Only asset type 2
     * qualifies.
     */
    public void prefetchHtmlCard(Context context, int percentComplete) {
        try {
            if (CardFactory.hasCardAt(campaign, 2)) {
                final AdCreative creative = campaign.findCreative(2);
                if (2 == creative.getAssetType() && creative.getBitrate() < 100 && percentComplete >= creative.getBitrate()) {
                    LogFileWriter.logDebug("Start HTML card Pre Fetching");
                    // The flag is set before the request, so later calls return here even if the
                    // fetch fails. The debug line above is still logged on every qualifying call.
                    if (prefetchStarted) return;
                    prefetchStarted = true;
                    if (OfferUtils.isNotEmpty(creative.getBaseUrl())) {
                        new GetHtmlTask(context.getApplicationContext(), creative.getBaseUrl(), new GetHtmlTask.HtmlDelegate() {
                            @Override
                            public void onSuccess(final Object o) {
                                final String result = (String) o;
                                // The fetched HTML itself is stored as the media URL.
                                // HtmlCard.showCard passes any non-empty media URL straight to the
                                // viewer's load instead of fetching.
                                creative.setMediaUrl(result);
                            }

                            @Override
                            public void onFailure(final Object o) {
                                final String s = (String) o;
                                LogFileWriter.logDebug(s);
                            }
                        }).executeInParallel();
                    }
                }
            }
        } catch (Throwable ex) {
            LogFileWriter.logException("", ex);
        }
    }

    // Fire tracker URLs
    public void fireTrackingUrls(List<Tracker> trackers) {
        // trackers must not be null; an empty list sends nothing.
        if (trackers.isEmpty()) {
            return;
        }

        for (Tracker tracker : trackers) {
            if (tracker == null) {
                continue;
            }
            // Trackers with an empty url are skipped. Each remaining URL is trimmed, has its
            // macros replaced and is sent once.
            if (OfferUtils.isNotEmpty(tracker.url)) {
                String fireableUrl = tracker.url.trim();
                if (fireableUrl.contains("[ASSETURI]")) {
                    // The asset macro becomes the campaign's encoded ad unit.
                    fireableUrl = fireableUrl.replace("[ASSETURI]", HttpClient.encodeParam(campaign.getAdUnit()));
                }
                if (fireableUrl.contains("[ADPLAYHEAD]")) {
                    // Play head is the ad length in seconds minus the time left. getAmount() 30
                    // with remainingMillis 12500 gives 17500 ms, formatted as 00:00:17.500. A
                    // result of zero or below leaves duration empty.
                    long remainingTime = (long) (campaign.getAmount() * 1000L) - remainingMillis;
                    String duration = "";
                    if (remainingTime > 0) {
                        try {
                            // Each field is the remainder after the larger unit: 3725042 ms gives
                            // 1 hour, 62 - 60 = 2 minutes, 3725 - 3720 = 5 seconds and 42 ms, so
                            // 01:02:05.042. The English locale keeps the digits ASCII whatever the
                            // device locale.
                            duration = String.format(Locale.ENGLISH, "%02d:%02d:%02d.%03d",
                                    TimeUnit.MILLISECONDS.toHours(remainingTime),
                                    TimeUnit.MILLISECONDS.toMinutes(remainingTime) -
                                            TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(remainingTime)),
                                    TimeUnit.MILLISECONDS.toSeconds(remainingTime) -
                                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(remainingTime)),
                                    TimeUnit.MILLISECONDS.toMillis(remainingTime) -
                                            TimeUnit.SECONDS.toMillis(TimeUnit.MILLISECONDS.toSeconds(remainingTime)));
                        } catch (Throwable e) {
                            LogFileWriter.logException("", e);
                        }
                    }
                    fireableUrl = fireableUrl.replace("[ADPLAYHEAD]", HttpClient.encodeParam(duration));
                }
                if (this instanceof VideoAdPresenter && fireableUrl.contains("[PLAYERSIZE]")) {
                    // While the video view has no width yet, [PLAYERSIZE] stays in the URL.
                    // Otherwise it becomes width,height, for example 1080,1920.
                    if(((VideoAdPresenter) this).adView.getTellalinVideoView().getWidth()>0) {
                        fireableUrl = fireableUrl.replace("[PLAYERSIZE]",
                                HttpClient.encodeParam(((VideoAdPresenter) this).adView.getTellalinVideoView().getWidth() + "," + ((VideoAdPresenter) this).adView.getTellalinVideoView().getHeight()));
                    }
                }
                // Builds a comma-separated state: muted when the audio toggle is checked, and
                // fullscreen when there is no overlay or the overlay is GONE. Both together give
                // muted,fullscreen, and neither gives an empty value.
                if (this instanceof VideoAdPresenter && fireableUrl.contains("[PLAYERSTATE]")) {
                    StringBuilder playerState = new StringBuilder();
                    if (((VideoAdPresenter) this).adView.getScreenLayout().getTellalinAudioStateButton().isChecked()) {
                        playerState.append("muted");
                    }
                    if (((VideoAdPresenter) this).adView.getOverlayView() == null || ((VideoAdPresenter) this).adView.getOverlayView().getVisibility() == View.GONE) {
                        if (playerState.length() > 0) {
                            playerState.append(",");
                        }
                        playerState.append("fullscreen");
                    }
                    fireableUrl = fireableUrl.replace("[PLAYERSTATE]", HttpClient.encodeParam(playerState.toString()));
                }
                // For AdSession campaigns, the remaining macros are filled from their vastAd after
                // the player macros above.
                if (campaign instanceof AdSession) {
                    fireableUrl = AdRequestBuilder.replaceMacros(fireableUrl, context, ((AdSession) campaign).vastAd);
                }
                // Each request runs as its own parallel task tagged with the offer id, and its
                // result is not awaited.
                new TrackerRequest(context.getApplicationContext(), fireableUrl, campaign.getOfferId()).executeInParallel();
            }
        }
    }

    // Fire tracker URLs for event type
    public void fireEvent(VideoEvent eventType) {
        // Once campaign.ended is set, as the replay handlers do before starting a new ad activity,
        // this card fires no event trackers.
        if (campaign.ended) {
            return;
        }
        // eventUrlMap stays null when the subclass found no creative, so every event becomes a
        // no-op.
        if (null == eventUrlMap) {
            return;
        }
        final List<Tracker> trackers = this.eventUrlMap.get(eventType.key);
        if (null == trackers || trackers.isEmpty()) {
            return;
        }

        fireTrackingUrls(trackers);
    }

    // Called after a click-through URL was handled
    public void onAdClicked() {
    }

    // Called when user clicked on a click-through URL
    public void handleClickUrl(String clickUrl) {
        LogFileWriter.logInfo("Handle click url:" + clickUrl);

        // An empty URL returns right after the log line.
        if (!OfferUtils.isNotEmpty(clickUrl)) {
            return;
        }

        try {
            clickUrl = clickUrl.trim();
            Uri uri = Uri.parse(clickUrl);
            boolean clickHandled;

            // The scheme tests ignore case, except the SMS test, which matches the raw string's
            // prefix case-sensitively. Anything unmatched, including http and https, opens in the
            // browser.
            if ("tel".equalsIgnoreCase(uri.getScheme())) {
                clickHandled = clickHandler.dialPhone(clickUrl);
            } else if (clickUrl.startsWith("sms") || clickUrl.startsWith("smsto")) {
                clickHandled = clickHandler.sendSms(clickUrl);
            } else if ("mailto".equalsIgnoreCase(uri.getScheme())) {
                clickHandled = clickHandler.sendMail(clickUrl);
            } else if ("intent".equalsIgnoreCase(uri.getScheme())) {
                clickHandled = clickHandler.openIntentUrl(clickUrl, "");
            } else if ("whatsapp".equalsIgnoreCase(uri.getScheme())) {
                clickHandled = clickHandler.shareWhatsApp(clickUrl);
            } else if ("share".equalsIgnoreCase(uri.getScheme())) {
                clickHandled = clickHandler.shareViaChooser(clickUrl);
            } else {
                clickHandled = clickHandler.openBrowser(clickUrl);
            }
            // Only a click the helper reports as handled counts: onAdClicked runs and the
            // countdown is cancelled, so onTimerFinished will not fire for it.
            if (clickHandled) {
                onAdClicked();
                stopTimer();
            }
        } catch (Throwable ex) {
            // A failure while parsing or in the helper is logged, and the timer keeps running.
            LogFileWriter.logException("Ad Click Failed", ex);
        }
    }


}

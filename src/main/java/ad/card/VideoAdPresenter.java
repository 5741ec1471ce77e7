/*
 * Runs one video ad on an AdView2 and drives its playback, countdowns, tracking and closing.
 * attach loads the skip time, the local-cache flag and the tracker map from the campaign. showCard
 * then builds the controls and companion icons and starts the player. After that, timer,
 * buffering, prepare, completion and click callbacks update the skip and reward countdowns, the
 * progress bar and the quartile events. Named events go through fireEvent, which stays silent once
 * the campaign is marked ended or before attach has loaded the map. A static comma-separated tag
 * log is shared by every presenter; closing copies it onto the campaign and puts it into close
 * tracker URLs. closeAd stops tracking, releases companion web views, may gratify the user and
 * finally tells the CardListener the ad closed.
 */
package ad.card;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Display;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.webkit.URLUtil;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tellalin.sdk.AdConfig;
import com.tellalin.sdk.TellalinAdActivity;

import app.ad.video.AdPresenter;

import ads.tracking.AdEvent;
import ads.tracking.AdManager;
import ads.tracking.AnalyticsTracker;

import campaign.CampaignInfo;

import control.AdEventListener;

import app.core2.TellalinManager;

import app.log.LogFileWriter;

import ads.omid.OmManager;

import app.overlay.AdView2;
import app.overlay.OverlayController;
import app.overlay.PlayControlView;
import app.overlay.SlideOutEndListener;
import app.overlay.HideOnAnimationEnd;
import app.player.MraidController;

import viewability.AdSessionHolder;
import session.PlaybackCallback;

import ads.model.AdAction;
import settings.SettingsStore;

import app.network.tasks.GetHtmlTask;
import app.network.tasks.UrlTracker;

import app.vast.MessageBuilder;
import app.vast.Tracker;

import ads.request.DeviceInfo;
import ads.request.FileUtils;
import ads.request.OfferTable;
import ads.request.OfferUtils;
import ads.request.StringUtils;

import ads.vast.AdCampaign;

import types.VideoPlayerState;
import event.VideoEvent;

import webview.ActionWebView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Presents a video ad: playback controls, skip and incentive countdown, quartile and progress tracking,
 * mute, replay and closing of the ad.
 */
public class VideoAdPresenter extends BaseAdCard implements AdEventListener, PlaybackCallback {

    // playback status tags, comma separated
    public static StringBuilder eventLog = new StringBuilder();
    /**
     * Number of quartiles already reported, from 0 to 3; trackQuartiles raises it by at most one
     * per call, so 3 means all three quartiles went out.
     */
    public byte quartileStage = 0;
    public AdView2 adView;
    /**
     * Cleared by onAdClicked, and by requestSkip for autoplay campaigns while the skip dialog
     * shows. While false, resumeVideo does nothing until allowResume sets it again, or a rejected
     * skip does so on an autoplay campaign.
     */
    public boolean resumeAllowed = true;
    /**
     * Holds the skip confirmation built by requestSkip; resumeVideo refuses to restart playback
     * while it is showing.
     */
    public Dialog skipConfirmDialog = null;
    /**
     * Becomes true at the end of the first onVideoPrepared. The impression and start trackers
     * therefore fire once, and showCard sends the play-button tracker only before the first
     * prepare.
     */
    public boolean started = false;
    /**
     * Set by setupSkipTime from the file cache. It picks between streaming getAdUnit and playing
     * the cached path from buildAdHtml, and for cached files the buffering spinner is kept hidden.
     */
    public boolean playingLocalFile = false;
    public PlaybackCallback callback;
    /**
     * Enabled in attach and disabled at the start of closeAd, so rotation is recorded only while
     * the ad is open.
     */
    public OrientationListener orientationListener;
    /**
     * Receives onShown, onClosed and onHidden. It is set in attach, and both onVideoPrepared and
     * closeAd call it without a null check, so attach has to run before either.
     */
    public CardListener displayListener;

    public VideoAdPresenter(Context context, AdCampaign campaign, CampaignInfo networkInfo, AdConfig adConfig) {
        super(context, campaign, networkInfo, adConfig);
    }

    @Override
    public View createView() {
        // Almost every method here dereferences adView, so createView must have run before any of
        // them is called.
        adView = new AdView2(context);
        return adView;
    }

    @Override
    public void onTimerTick(long mills) {
        // Ticks while the player is paused or buffering are ignored, so the countdowns, quartiles
        // and progress trackers only advance during real playback.
        if (adView.getTellalinVideoView().isPlaying()) {
            int position = getCurrentPosition2();
            updateProgress(position, getDuration2());
            if (null != timerListener) {
                // The timer listener gets the same millisecond position that was just used for
                // progress, so it can attach a gesture at that point of the video.
                timerListener.attachGesture(position);
            }
        }
    }

    @Override
    public void onTimerFinished() {
    }

    @Override
    public void pauseTimer() {
        // Records on the shared session, when one exists, that the timer is stopped, then pauses
        // the player and fires the pause tracker through pausePlayback.
        if (AdSessionHolder.instance != null)
            ((AdSessionHolder) AdSessionHolder.instance).timerRunning = false;
        pausePlayback();
    }

    @Override
    public void resumeTimer() {
        // Marks the session timer as running before asking to resume. resumeVideo can still
        // refuse, for example while the skip dialog or a feedback popup is open.
        if (AdSessionHolder.instance != null)
            ((AdSessionHolder) AdSessionHolder.instance).timerRunning = true;
        resumeVideo();
    }

    /**
     * Each guard below returns without touching the player, in this order: an open feedback popup,
     * a gesture in progress, an inline ad whose OS play button is not in state 1, a showing skip
     * dialog, or resumeAllowed being false. Only when all of them pass is the player asked to
     * PLAY.
     */
    public void resumeVideo() {
        if (null != adView.getTellalinFeedbackLayout() && adView.getTellalinFeedbackLayout().isPopupShowing())
            return;

        if (null != timerListener && timerListener.activeGesture != null) {
            return;
        }
        // For inline ads the OS play button decides: only state 1 lets playback resume, so a pause
        // the user made with that button stays in effect. Full-screen ads skip this check.
        if (!adConfig.isFullScreen && getOsPlayState() != 1) {
            return;
        }
        if (skipConfirmDialog != null && skipConfirmDialog.isShowing()) {
            return;
        }
        if (!resumeAllowed) {
            return;
        }
        adView.getTellalinVideoView().setVideoPlayerState(VideoPlayerState.VIDEO_PLAYER_PLAY);
        // The buffering spinner is hidden here only for streamed video that is already playing.
        // Otherwise onVideoPrepared or the end of buffering hides it.
        if (!playingLocalFile && adView.getTellalinVideoView().isPlaying()) {
            setViewVisibility("tellalin_tag_buffer_progress_bar", View.GONE);
        }
    }

    public void pausePlayback() {
        // handleError sets campaign to null after a playback error, and later pause requests then
        // become no-ops.
        if (campaign == null)
            return;
        // Checking both the live player and the requested state lets a pause land even while a
        // start is still pending. A player that is already paused fires no second PAUSE tracker.
        if (adView.getTellalinVideoView().isPlaying() || adView.getTellalinVideoView().playerState ==
                VideoPlayerState.VIDEO_PLAYER_PLAY) {
            adView.getTellalinVideoView().setVideoPlayerState(VideoPlayerState.VIDEO_PLAYER_PAUSE);
            fireEvent(VideoEvent.VIDEO_EVENT_PAUSE);
        }
    }

    @Override
    public void onAdClicked() {
        // resumeAllowed is cleared before pausing so that a following resumeTimer or play tap
        // cannot restart the video behind the click; allowResume lifts the block.
        resumeAllowed = false;
        pausePlayback();
    }

    /**
     * Returns 0 when adView is not yet created. Elsewhere state 1 means the play button lets
     * playback resume, and a tap in state 3 restarts the video from position 0.
     */
    public int getOsPlayState() {
        if (null != adView)
            return adView.getScreenLayout().getOSPlayButton().getState();
        return 0;
    }

    public void setOsPlayState(int newState) {
        // The state is passed as text through setTagText, which parses it back; for example 2
        // becomes "2" and then setState(2).
        setTagText("tellalin_tag_os_play_image", Integer.toString(newState));
    }

    /**
     * Order matters here. setupSkipTime normalises the skip time that isSkippable and
     * updateProgress read, sets playingLocalFile for showCard, and loads eventUrlMap, without
     * which every fireEvent returns early.
     */
    public void attach(CardListener listener) {
        this.displayListener = listener;
        setupSkipTime();
        callback = this;
        // From here until closeAd disables it, the listener copies each display rotation change
        // into the shared session.
        orientationListener = new OrientationListener(context);
        orientationListener.enable();
    }

    /**
     * setup video controls
     */
    public void updateControls() {
        // An inline ad whose OS play button is in state 3 keeps its controls exactly as they are.
        if (!adConfig.isFullScreen && getOsPlayState() == 3) {
            return;
        }
        // Streamed video shows the buffering spinner until prepare or the end of buffering hides
        // it; cached files never show it.
        if (!playingLocalFile)
            setViewVisibility("tellalin_tag_buffer_progress_bar", View.VISIBLE);
        else
            setViewVisibility("tellalin_tag_buffer_progress_bar", View.GONE);

        // The "show_mute" preference overrides the view config. 1 forces the mute button on, -1
        // hides it, and 0 (also the default when unset) defers to getShouldAllowMute. Any other
        // value leaves the button unchanged.
        int _muteOption = SettingsStore.getInstance(context.getApplicationContext()).preferences.getInt("show_mute", 0);

        if (_muteOption == 1) {
            setViewVisibility("tellalin_tag_mute_button", View.VISIBLE);
        } else if (_muteOption == -1) {
            setViewVisibility("tellalin_tag_mute_button", View.GONE);
        } else if (_muteOption == 0) {
            setViewVisibility("tellalin_tag_mute_button", viewConfig.getShouldAllowMute() ? View.VISIBLE : View.GONE);
        }

        if (canShowFeedback()) {
            setViewVisibility("tellalin_tag_trigger_info_button", View.VISIBLE);
        } else {
            setViewVisibility("tellalin_tag_trigger_info_button", View.GONE);
        }

        // The OS play image belongs to inline ads and is hidden for full-screen ones, subject to
        // the activity check below.
        if (!adConfig.isFullScreen) {
            setViewVisibility("tellalin_tag_os_play_image", View.VISIBLE);
        } else {
            setViewVisibility("tellalin_tag_os_play_image", View.GONE);
        }
        // This check is independent of full screen. When the hosting TellalinAdActivity is in the
        // foreground and resumed, the OS play image is shown even if the line above just hid it.
        if (context instanceof TellalinAdActivity) {
            TellalinAdActivity _activity = (TellalinAdActivity) context;
            if (_activity.isInForeground && _activity.isResumed) {
                setViewVisibility("tellalin_tag_os_play_image", View.VISIBLE);
            }
        }

        // The label is also the URL that handleViewClick opens, so the click-through button is
        // shown only when there is a target.
        if (OfferUtils.isNotEmpty(campaign.getLabel())) {
            setViewVisibility("tellalin_tag_clickthrough_button", View.VISIBLE);
        } else {
            setViewVisibility("tellalin_tag_clickthrough_button", View.GONE);
        }
    }

    public final void addActionViews() {
        // Runs only when the campaign has companions and the action container is still empty. The
        // child count check keeps repeated showCard calls from adding the icons twice.
        if (campaign.getCompanions() != null && campaign.getCompanions().size() >= 1
                && adView.getScreenLayout().getTellalinVideoAction().getChildCount() <= 0) {
            for (AdAction action : campaign.getCompanions()) {
                RelativeLayout _iconLayout = new RelativeLayout(context);
                ActionWebView webView = new ActionWebView(context);
                webView.setWebViewClient(new WebViewClient());
                _iconLayout.addView(webView);
                // Width and height, when both are given, are parsed as pixel sizes for the icon.
                // For example width "120", height "60", xPosition "Right" and yPosition "bottom"
                // give a 120 by 60 icon pinned to the bottom right of the screen layout.
                if (OfferUtils.isNotEmpty(action.height)
                        && OfferUtils.isNotEmpty(action.width)) {
                    try {
                        int width = Integer.parseInt(action.width);
                        int height = Integer.parseInt(action.height);
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                                width, height);
                        _iconLayout.setLayoutParams(params);

                        // Horizontal placement: "Left" or an empty value gives x = 0, "Right"
                        // aligns to the parent's right edge, and any other value must be a number
                        // used as the x offset; the vertical rules below mirror this with top and
                        // bottom.
                        if ("Left".equalsIgnoreCase(action.xPosition)) {
                            _iconLayout.setX(0);
                        } else if ("Right".equalsIgnoreCase(action.xPosition)) {
                            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        } else if (OfferUtils.isNotEmpty(action.xPosition)) {
                            _iconLayout.setX(Integer.parseInt(action.xPosition));
                        } else {
                            _iconLayout.setX(0);
                        }

                        if ("top".equalsIgnoreCase(action.yPosition)) {
                            _iconLayout.setY(0);
                        } else if ("bottom".equalsIgnoreCase(action.yPosition)) {
                            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        } else if (OfferUtils.isNotEmpty(action.yPosition)) {
                            _iconLayout.setY(Integer.parseInt(action.yPosition));
                        } else {
                            _iconLayout.setY(0);
                        }
                    } catch (Throwable error) {
                        // Any parse failure lands here, including a position such as "center" that
                        // is not a number. Clearing width and height sends the icon into the
                        // action container below with the default size from applyIconLayout.
                        LogFileWriter.logException(MessageBuilder.create("Could not parse icon width: ")
                                .append(action.width).append(" height : ")
                                .append(action.height).toString(), error);
                        action.width = "";
                        action.height = "";
                        applyIconLayout(_iconLayout);
                    }
                } else {
                    applyIconLayout(_iconLayout);
                }
                // Without a URL the icon layout is built but never added to any parent and gets no
                // touch listener.
                if (!OfferUtils.isNotEmpty(action.url)) {
                    LogFileWriter.logError("Action url is wrong");
                    continue;
                }

                if (OfferUtils.isNotEmpty(action.url)) {
                    // An html companion whose url is not a valid URL is treated as inline markup
                    // and loaded with loadData; every other companion navigates to its url.
                    if (action.type.contains("html") && !URLUtil.isValidUrl(action.url)) {
                        webView.loadData(action.url, "text/html", "UTF-8");
                    } else {
                        webView.loadUrl(action.url);
                    }

                    // the icon timing in OfferTable shows and hides the same view
                    action.icon = action.webView = webView;

                    // Sized icons go straight onto the screen layout with their own coordinates,
                    // while unsized ones, including those whose size failed to parse, are added to
                    // the action container.
                    if (OfferUtils.isNotEmpty(action.height)
                            && OfferUtils.isNotEmpty(action.width)) {
                        adView.getScreenLayout().addView(_iconLayout);
                    } else {
                        adView.getScreenLayout().getTellalinVideoAction().addView(_iconLayout);
                    }

                    // Touches on the companion go to an AdClickListener that gets both this
                    // presenter and the companion's action.
                    webView.setOnTouchListener(new AdClickListener(this, action));
                }
            }
        }
        // The audio button and player are both set from the same flag; setSoundEnabled receives
        // isAudioEnabled as is.
        adView.getScreenLayout().getTellalinAudioStateButton().setChecked(viewConfig.isAudioEnabled());
        adView.getTellalinVideoView().setSoundEnabled(viewConfig.isAudioEnabled());
    }

    public final void applyIconLayout(RelativeLayout _iconLayout) {
        // Gives an unsized companion a square slot: 30 dp on devices reported as PHONE and 48 dp
        // otherwise, with 5 dp side margins and a 2 dp bottom margin. dpToPx keeps the physical
        // size the same across densities.
        LinearLayout.LayoutParams _params;
        if (DeviceInfo.getDeviceType(context.getApplicationContext())
                .equalsIgnoreCase("PHONE")) {
            _params = new LinearLayout.LayoutParams(OfferUtils.dpToPx(context, 30),
                    OfferUtils.dpToPx(context, 30));
        } else {
            _params = new LinearLayout.LayoutParams(OfferUtils.dpToPx(context, 48),
                    OfferUtils.dpToPx(context, 48));
        }
        _params.setMargins(OfferUtils.dpToPx(context, 5), 0,
                OfferUtils.dpToPx(context, 5), OfferUtils.dpToPx(context, 2));
        _iconLayout.setLayoutParams(_params);
    }

    @Override
    public void showCard() {
        // The play-button tracker goes out only before the first prepare; fireEvent itself stays
        // silent for an ended campaign.
        if (!started && null != campaign) {
            fireEvent(VideoEvent.VIDEO_EVENT_PLAY_BUTTON_CLICK);
        }
        try {
            // With no campaign the player and timer are stopped and handleError runs. Since
            // campaign is null there, handleError only hides the spinner.
            if (null == campaign) {
                adView.getTellalinVideoView().suspend();
                stopTimer();
                handleError();
                return;
            }

            // Controls and companion icons are set up before the player starts, so the first
            // frames appear with the right buttons.
            updateControls();

            addActionViews();
            // The HTML overlay is loaded only when the campaign has a video URL and a positive
            // scale.
            if (OfferUtils.isNotEmpty(campaign.getVideoUrl()) && campaign.getScale() > 0) {
                showOverlay(campaign.getVideoUrl(), campaign.getOfferId());
            }
            if (!playingLocalFile) {
                // The streaming branch hands getAdUnit straight to the player. Analytics playing
                // events go only to campaigns that are not autoplay, a rule most tracking calls in
                // this class share.
                Uri _videoUrl = Uri.parse(campaign.getAdUnit());
                adView.getTellalinVideoView().setVideoURI(_videoUrl);
                adView.getTellalinVideoView().start();
                if (!campaign.isAutoPlay()) {
                    ((AnalyticsTracker) AdManager.getAnalyticsHolder().tracker).reportEvent(context, AdEvent.PLAYING,
                            getCurrentPosition2());
                }
            } else {
                // For a cached ad, buildAdHtml yields the local file path that is checked and
                // played here.
                String _videoUrl = campaign.buildAdHtml(context.getApplicationContext(),
                        networkInfo.offerId);

                LogFileWriter.logDebug("videoUrl: " + _videoUrl);
                File _fileObj = new File(_videoUrl);
                // A missing cached file ends the ad through the file-error tracker and
                // closeVideo(false, false), without gratification.
                if (!_fileObj.exists()) {
                    LogFileWriter.logDebug("Video File does not exist");
                    fireEvent(VideoEvent.VIDEO_EVENT_FILE_ERROR);
                    closeVideo(false, false);
                } else {
                    Uri _videoUrlPath = Uri.parse(_videoUrl);
                    adView.getTellalinVideoView().setVideoURI(_videoUrlPath);
                    adView.getTellalinVideoView().start();
                    if (!campaign.isAutoPlay()) {
                        ((AnalyticsTracker) AdManager.getAnalyticsHolder().tracker).reportEvent(context, AdEvent.PLAYING,
                                getCurrentPosition2());
                    }
                }
            }
            // For an active network the offer's use date is written on a background thread,
            // keeping storage work off the UI thread.
            if (networkInfo.isActive()) {
                OfferUtils.runInBackground(new Runnable() {
                    @Override
                    public void run() {
                        OfferTable.updateUseDate(context, campaign);
                    }
                });
            }
        } catch (final Throwable error) {
            // Any failure while starting ends the same way as a missing file: a FILE_ERROR
            // tracker, the spinner hidden for streamed video, and the ad closed without
            // gratification.
            LogFileWriter.logException("getVideoURL Failed !", error);
            fireEvent(VideoEvent.VIDEO_EVENT_FILE_ERROR);
            if (!playingLocalFile) {
                LogFileWriter.logDebug("Error. Hide Buffering Dialog.");
                setViewVisibility("tellalin_tag_buffer_progress_bar", View.GONE);
            }
            closeVideo(false, false);
        }
    }

    @Override
    public JsBridgeProvider.JsBridge getJsBridge() {
        return null;
    }

    /**
     * Works in two steps: the string tag is first mapped to a small id, then the id picks the
     * view. An unknown tag keeps id -1 and changes nothing. Exceptions are logged instead of
     * thrown, so a missing view cannot break the per-tick updates that call this.
     */
    public void setViewVisibility(String tag, int visibility) {
        try {
            int id = -1;

            switch (tag) {
                case "tellalin_tag_clickthrough_button":
                    id = 0;
                    break;
                case "tellalin_tag_branding_button":
                    id = 1;
                    break;
                case "tellalin_tag_device_idle":
                    id = 3;
                    break;
                case "tellalin_tag_extra_actions":
                    id = 4;
                    break;
                case "tellalin_tag_info_pop_up":
                    id = 5;
                    break;
                case "tellalin_tag_trigger_info_button":
                    id = 6;
                    break;
                case "tellalin_tag_player_container_ad":
                    id = 7;
                    break;
                case "tellalin_tag_video_progress_bar":
                    id = 8;
                    break;
                case "tellalin_tag_skip_button":
                    id = 9;
                    break;
                case "tellalin_tag_skip_text":
                    id = 10;
                    break;
                case "tellalin_tag_incent_text":
                    id = 11;
                    break;
                case "tellalin_tag_mute_button":
                    id = 12;
                    break;
                case "tellalin_tag_os_play_image":
                    id = 13;
                    break;
                case "tellalin_tag_replay_image_view":
                    id = 14;
                    break;
                case "tellalin_tag_buffer_progress_bar":
                    id = 2;
                    break;
                default:
                    break;
            }

            switch (id) {
                case 0:
                    adView.getScreenLayout().getTellalinClickThroughView().setVisibility(visibility);
                    break;
                case 1:
                    adView.getScreenLayout().getTellalinBrandingButton().setVisibility(visibility);
                    break;
                case 2:
                    adView.getScreenLayout().getTellalinVideoBufferProgress().setVisibility(visibility);
                    break;
                case 3:
                    adView.getScreenLayout().getTellalinIdleText().setVisibility(visibility);
                    break;
                case 4:
                    adView.getScreenLayout().getTellalinVideoAction().setVisibility(visibility);
                    break;
                case 5:
                // The info pop-up and the trigger info button live in the feedback layout, which
                // receives the original tag and resolves the element itself.
                case 6:
                    adView.getTellalinFeedbackLayout().setElementVisibility(tag, visibility);
                    break;
                case 8:
                    // For the video progress bar any request sets INVISIBLE; setTagText makes the
                    // bar visible again whenever progress is written.
                    adView.getScreenLayout().getTellalinVideoProgressBar().setVisibility(View.INVISIBLE);
                    break;
                case 9:
                    // The skip button, skip text and incentive text are used only by full-screen
                    // ads. For inline ads they are forced to GONE whatever visibility was asked
                    // for.
                    if (!adConfig.isFullScreen) {
                        adView.getScreenLayout().getTellalinSkipButton().setVisibility(View.GONE);
                        return;
                    }

                    // Changing only on a real difference matters because updateProgress calls this
                    // on every tick; otherwise the 1000 ms fade-in would restart each time.
                    if (visibility != adView.getScreenLayout().getTellalinSkipButton().getVisibility()) {
                        adView.getScreenLayout().getTellalinSkipButton().setVisibility(visibility);
                        if (visibility == View.VISIBLE) {
                            adView.fadeInView(adView.getScreenLayout().getTellalinSkipButton(), 1000);
                        }
                    }
                    break;
                case 10:
                    if (!adConfig.isFullScreen) {
                        adView.getScreenLayout().getTellalinSkipText().setVisibility(View.GONE);
                        return;
                    }

                    // Same guard as for the skip button, so the slide-in from the right plays once
                    // per appearance and not on every tick.
                    if (visibility != adView.getScreenLayout().getTellalinSkipText().getVisibility()) {
                        adView.getScreenLayout().getTellalinSkipText().setVisibility(visibility);
                        if (visibility == View.VISIBLE) {
                            adView.slideInFromRight(adView.getScreenLayout().getTellalinSkipText());
                        }
                    }
                    break;

                case 11:
                    if (!adConfig.isFullScreen) {
                        adView.getScreenLayout().getTellalinIncentText().setVisibility(View.GONE);
                        return;
                    }

                    // Showing the incentive text slides the skip text 300 px to the right, and
                    // SlideOutEndListener then swaps the two views. Hiding it slides the incentive
                    // text 500 px out and HideOnAnimationEnd removes it when done.
                    if (visibility != adView.getScreenLayout().getTellalinIncentText().getVisibility()) {
                        if (visibility == View.VISIBLE) {
                            final TextView _hideView = adView.getScreenLayout().getTellalinSkipText();
                            final TextView _appearView = adView.getScreenLayout().getTellalinIncentText();
                            // only one slide animation at a time
                            if (adView.slideOutAnim != null) {
                                return;
                            }
                            adView.slideOutAnim = new TranslateAnimation(0, 300, 0, 0);
                            adView.slideOutAnim.setAnimationListener(
                                    new SlideOutEndListener(adView, _appearView, _hideView));
                            adView.slideOutToRight(_hideView);
                        } else {
                            final TextView _hideView = adView.getScreenLayout().getTellalinIncentText();
                            if (adView.slideOutAnim != null) {
                                return;
                            }
                            adView.slideOutAnim = new TranslateAnimation(0, 500, 0, 0);
                            adView.slideOutAnim.setAnimationListener(new HideOnAnimationEnd(_hideView));
                            adView.slideOutToRight(_hideView);
                        }
                    }
                    break;

                case 12:
                    adView.getScreenLayout().getTellalinAudioStateButton().setVisibility(visibility);
                    break;
                case 13:
                    adView.getScreenLayout().getOSPlayButton().setVisibility(visibility);
                    break;
                case 14:
                    adView.getScreenLayout().getImgViewReplay().setVisibility(visibility);
                    break;
                default:
                    break;
            }
        } catch (Throwable error) {
            LogFileWriter.logException("", error);
        }
    }

    public int getCurrentPosition2() {
        // Position in milliseconds, as the VideoView reports it; updateProgress and the skip
        // checks divide by 1000 to get seconds.
        return adView.getTellalinVideoView().getCurrentPosition();
    }

    public int getDuration2() {
        // Duration in milliseconds; 0 or less makes updateProgress skip the countdown branch.
        return adView.getTellalinVideoView().getDuration();
    }

    public void onVideoPrepared() {
        // The six start-of-play trackers fire only on the first prepare, so a later prepare, for
        // example after a restart from state 3, does not count a second impression.
        if (!started) {
            fireEvent(VideoEvent.VIDEO_EVENT_IMPRESSION);
            fireEvent(VideoEvent.VIDEO_EVENT_START);
            fireEvent(VideoEvent.VIDEO_EVENT_LOADED);
            fireEvent(VideoEvent.VIDEO_EVENT_CREATIVE_VIEW);
            fireEvent(VideoEvent.VIDEO_EVENT_PUBLISHER_VIEWABLE_IMPRESSION);
            fireEvent(VideoEvent.VIDEO_EVENT_VENDOR_VIEWABLE_IMPRESSION);

            // For an ended campaign the ad-settings trackers and onShown are skipped. fireEvent is
            // already silent in that case.
            if (!campaign.ended) {
                if (campaign.getAdSettings() != null) {
                    new UrlTracker(context.getApplicationContext(), campaign.getAdSettings()).executeInParallel();
                }
                displayListener.onShown();
                if (!campaign.isAutoPlay()) {
                    ((AnalyticsTracker) AdManager.getAnalyticsHolder().tracker).reportEvent(context, AdEvent.START,
                            getCurrentPosition2());
                }
            }
        }
        // For streamed video, prepare swaps the buffering spinner for the progress bar.
        if (!playingLocalFile) {
            LogFileWriter.logDebug("Prepared. Hide Buffering Dialog.");
            setViewVisibility("tellalin_tag_buffer_progress_bar", View.GONE);
            setViewVisibility("tellalin_tag_video_progress_bar", View.VISIBLE);
        }
        started = true;
    }

    public void onVideoComplete() {
        fireEvent(VideoEvent.VIDEO_EVENT_COMPLETE);
        if (adConfig.isFullScreen) {
            // In full-screen replay mode the ad stays open with the replay image and the skip
            // button. requestSkip then sees isVideoFinished and closes as gratified, while the
            // other controls are hidden so only those two remain.
            if (campaign.getReplayMode() == AdCampaign.ReplayMode.REPLAY_MODE_VIDEO) {
                setViewVisibility("tellalin_tag_replay_image_view", View.VISIBLE);
                setViewVisibility("tellalin_tag_skip_button", View.VISIBLE);
                if (campaign.isAutoPlay()) {
                    adView.getScreenLayout().getImgIcon360().setVisibility(View.GONE);
                }
                setViewVisibility("tellalin_tag_mute_button", View.GONE);
                setViewVisibility("tellalin_tag_trigger_info_button", View.GONE);
                setViewVisibility("tellalin_tag_skip_text", View.GONE);
                setViewVisibility("tellalin_tag_clickthrough_button", View.GONE);
                setViewVisibility("tellalin_tag_incent_text", View.GONE);
                setViewVisibility("tellalin_tag_extra_actions", View.GONE);
                setViewVisibility("tellalin_tag_video_progress_bar", View.GONE);
            } else {
                closeVideo(false, true);
            }
        }
        // An inline ad always closes as gratified on completion; full-screen ads without replay
        // mode do the same above.
        if (!adConfig.isFullScreen) {
            closeVideo(false, true);
        }
    }

    /**
     * closes the video and stores the playback status on the campaign
     */
    public void closeVideo(boolean isExit, boolean isGratified) {
        // closeAd returns false only when campaign is null, and the log copy is skipped then. For
        // example a log "start,pause," is stored as "start,pause".
        if (closeAd(isExit, isGratified)) {
            if (eventLog.length() > 0) {
                final String _eventString = eventLog.toString().substring(0, eventLog.length() - 1);
                campaign.setFallbackUrl(_eventString);
            }
        }
        LogFileWriter.logDebug("Video Closed");
    }

    public boolean isVideoFinished() {
        // Reads the player's completed flag, which handleViewClick resets when restarting from
        // state 3.
        return adView.getTellalinVideoView().completed;
    }

    /**
     * Shared by the No button, the cancel listener and the dismiss listener. resumeAllowed is
     * restored only for autoplay campaigns, the only case in which requestSkip cleared it; then
     * resumeVideo applies its usual guards.
     */
    public static void resumeAfterSkipReject(VideoAdPresenter presenter, DialogInterface dialog) {
        dialog.cancel();
        if (presenter.skipConfirmDialog != null) presenter.skipConfirmDialog.dismiss();
        LogFileWriter.logDebug("video skip rejected! resuming video...");
        if (presenter.campaign.isAutoPlay())
            presenter.resumeAllowed = true;
        presenter.resumeVideo();
    }

    public void updateProgress(int currentPosition, int maxPosition) {
        try {
            // The skip and reward countdowns run only for a rewarded ad with a positive duration
            // whose campaign is not ended.
            if (maxPosition > 0 && (!campaign.ended && adConfig.isRewarded)) {
                if (isSkippable()) {

                    // Seconds left before skipping, with integer division. With priority 5: at
                    // 2300 ms (5000 - 2300) / 1000 = 2, and at 4500 ms (500) / 1000 = 0, so the
                    // skip unlocks once less than a full second remains.
                    int displayTime = (campaign.getPriority() * 1000 - currentPosition) / 1000;
                    boolean _skipOptionTimerFinished = displayTime <= 0;

                    // The three controls switch together: skip text while counting down, then the
                    // incentive text and skip button once the timer has finished.
                    setViewVisibility("tellalin_tag_skip_text", !_skipOptionTimerFinished ? View.VISIBLE : View.GONE);
                    setViewVisibility("tellalin_tag_incent_text", !_skipOptionTimerFinished ? View.GONE : View.VISIBLE);
                    setViewVisibility("tellalin_tag_skip_button", !_skipOptionTimerFinished ? View.GONE : View.VISIBLE);
                    if (!_skipOptionTimerFinished) {
                        // The countdown text comes from the stored skip timer text, then from the
                        // view config, then from the built-in sentence. "##" becomes the seconds,
                        // e.g. 3 gives "You can skip video in 3 seconds".
                        String tagVal = SettingsStore.getInstance(context.getApplicationContext()).getSkipTimerText();
                        if (!OfferUtils.isNotEmpty(tagVal)) {
                            tagVal = viewConfig.getSkipTimerMessage();
                            if (!OfferUtils.isNotEmpty(tagVal)) {
                                tagVal = "You can skip video in ## seconds";
                            }
                        }
                        if (tagVal.contains("##")) {
                            tagVal = tagVal.
                                    replace("##", String.valueOf(displayTime));
                        }
                        setTagText("tellalin_tag_skip_text", tagVal);
                    } else {
                        // The reward countdown uses the campaign's skip offset when a tag URI and
                        // a positive offset exist. Example: offset 30 at 12400 ms gives 30 - 12 =
                        // 18. Otherwise it uses the time to the end: duration 30000 at 12400 ms
                        // gives 17600 / 1000 = 17.
                        if (OfferUtils.isNotEmpty(campaign.getVastTagUri())
                                && campaign.getSkipOffset() > 0) {
                            displayTime = campaign.getSkipOffset() - (currentPosition / 1000);
                        } else {
                            displayTime = (maxPosition - currentPosition) / 1000;
                        }

                        // Once the reward point has passed, the count goes negative and the
                        // incentive text is hidden rather than showing a negative number.
                        if (displayTime >= 0) {
                            String tagVal = getIncentMessage();
                            if (tagVal.contains("##")) {
                                tagVal = tagVal.
                                        replace("##", String.valueOf(displayTime));
                            }
                            setTagText("tellalin_tag_incent_text", tagVal);
                            setViewVisibility("tellalin_tag_incent_text", View.VISIBLE);
                        } else {
                            setViewVisibility("tellalin_tag_incent_text", View.GONE);
                        }
                    }
                } else {
                    // A rewarded ad with no skip time gets neither skip text nor skip button.
                    setViewVisibility("tellalin_tag_skip_text", View.GONE);
                    setViewVisibility("tellalin_tag_skip_button", View.GONE);
                }
            } else {
                // Non-rewarded ads, ended campaigns and an unknown duration show the skip button
                // at once; for inline ads setViewVisibility still forces it to GONE.
                setViewVisibility("tellalin_tag_skip_text", View.GONE);
                setViewVisibility("tellalin_tag_skip_button", View.VISIBLE);
            }

            // The progress bar gets the raw position in milliseconds as its progress value.
            setTagText("tellalin_tag_video_progress_bar", String.valueOf(currentPosition));

            // Percentage of the video played, e.g. 12400 of 30000 ms gives 41. With a duration of
            // 0 the float division does not throw: at position 0 it yields NaN, which the int cast
            // turns into 0.
            prefetchHtmlCard(context, (int) (((float) currentPosition / (float) maxPosition) * 100f));

            trackQuartiles(currentPosition, maxPosition);

            checkProgressEvents(currentPosition);

            // Companion icons are shown or hidden by the time windows held in OfferTable for this
            // campaign.
            OfferTable.updateIconVisibility(context, currentPosition, campaign);
        } catch (Throwable error) {
            LogFileWriter.logException("", error);
        }
    }

    /**
     * Only the five tags handled below are written; any other tag is ignored.
     */
    public final void setTagText(String tag, String text) {
        switch (tag) {
            case "tellalin_tag_incent_text":
                adView.getScreenLayout().getTellalinIncentText().setText(text);
                break;
            case "tellalin_tag_video_progress_bar":
                adView.getScreenLayout().getTellalinVideoProgressBar().setVisibility(View.VISIBLE);
                // The text must be a decimal number; anything else throws NumberFormatException,
                // which callers such as updateProgress catch and log.
                adView.getScreenLayout().getTellalinVideoProgressBar().setProgress(Integer.valueOf(text));
                break;
            case "tellalin_tag_skip_text":
                adView.getScreenLayout().getTellalinSkipText().setText(text);
                break;
            case "tellalin_tag_clickthrough_button":
                adView.getScreenLayout().getTellalinClickThroughView().setText(text);
                break;
            case "tellalin_tag_os_play_image":
                // Same parsing rule for the OS play state, which setOsPlayState passes in as text.
                int state = Integer.parseInt(text);
                adView.getScreenLayout().getOSPlayButton().setState(state);
                break;
            default:
                break;
        }
    }

    public final void trackQuartiles(int currentPosition, int maxPosition) {
        // only one quartile is reported per call
        if (quartileStage == 0 && maxPosition > 0) {
            // Thresholds are fractions of the duration, e.g. 40000 ms gives 10000, 20000 and 30000
            // ms. A jump from 5000 to 35000 ms sends the first quartile on that tick and the
            // midpoint and third quartile on the next two.
            double neededTime = maxPosition * 0.25;
            if (currentPosition >= neededTime) {
                LogFileWriter.logDebug("Sending first quartile current time " + currentPosition
                        + " needed time " + (int) neededTime);
                quartileStage++;
                fireEvent(VideoEvent.VIDEO_EVENT_FIRSTQUARTILE);
                if (!campaign.isAutoPlay()) {
                    ((AnalyticsTracker) AdManager.getAnalyticsHolder().tracker).reportEvent(context, AdEvent.FIRST_QUARTILE,
                            currentPosition);
                    OmManager.getInstance().trackVideoEvent("firstQuartile", null);
                }
                return;
            }
        }
        if (quartileStage == 1 && maxPosition > 0) {
            double neededTime = maxPosition * 0.5;
            if (currentPosition >= neededTime) {
                LogFileWriter.logDebug("Sending mid point current time " + currentPosition
                        + " needed time " + (int) neededTime);
                quartileStage++;
                fireEvent(VideoEvent.VIDEO_EVENT_MIDPOINT);
                if (!campaign.isAutoPlay()) {
                    ((AnalyticsTracker) AdManager.getAnalyticsHolder().tracker).reportEvent(context, AdEvent.MID_POINT,
                            currentPosition);
                    OmManager.getInstance().trackVideoEvent("midpoint", null);
                }
                return;
            }
        }
        if (quartileStage == 2 && maxPosition > 0) {
            double neededTime = maxPosition * 0.75;
            if (currentPosition >= neededTime) {
                LogFileWriter.logDebug("Sending third quartile current time " + currentPosition
                        + " needed time " + (int) neededTime);
                quartileStage++;
                fireEvent(VideoEvent.VIDEO_EVENT_THIRDQUARTILE);
                if (!campaign.isAutoPlay()) {
                    ((AnalyticsTracker) AdManager.getAnalyticsHolder().tracker).reportEvent(context, AdEvent.THIRD_QUARTILE,
                            currentPosition);
                    OmManager.getInstance().trackVideoEvent("thirdQuartile", null);
                }
            }
        }
    }

    public final void checkProgressEvents(int currentPosition) {
        // Progress trackers are sent only for a live campaign once attach has loaded the tracker
        // map.
        if (campaign.ended || eventUrlMap == null)
            return;

        List<Tracker> eventArray = eventUrlMap.get(VideoEvent.VIDEO_EVENT_PROGRESS.key);
        if (eventArray == null || eventArray.isEmpty())
            return;

        List<Tracker> urlList = new ArrayList<>();
        for (int index = 0; index < eventArray.size(); index++) {
            Tracker trackerInfo = eventArray.get(index);
            // Trackers that are null, have no offset, have the -1000.0 offset or have already
            // fired are passed over.
            if (null == trackerInfo || (trackerInfo.offset == null) || (trackerInfo.offset.doubleValue() == -1000.0) ||
                    (trackerInfo.fired)) {
                continue;
            }
            // A tracker is due once the position in milliseconds reaches its offset. Marking it
            // fired makes each progress tracker go out only once, even though this runs on every
            // tick.
            if (currentPosition >= trackerInfo.offset.intValue()) {
                eventUrlMap.get(VideoEvent.VIDEO_EVENT_PROGRESS.key).get(index).fired = true;
                trackerInfo.fired = true;
                urlList.add(trackerInfo);
            }
        }
        // Every tracker due at this tick is sent in one call.
        fireTrackingUrls(urlList);
    }

    /**
     * fire tracker urls on event trigger
     */
    @Override
    public void fireEvent(final VideoEvent eventType) {
        // Nothing is sent for an ended campaign, for example after the replay button, or before
        // setupSkipTime has loaded eventUrlMap. Unlike progress trackers, these lists are not
        // marked fired, so repeated events such as PAUSE send again.
        if (campaign.ended || eventUrlMap == null)
            return;

        List<Tracker> urlList = eventUrlMap.get(eventType.key);
        if (urlList == null || urlList.isEmpty())
            return;

        // Only close trackers get the playback log in place of "[VIDEO_PLAYBACK_STATUS]". The log
        // keeps its trailing comma: "start,pause," turns "status=[VIDEO_PLAYBACK_STATUS]" into
        // "status=start,pause,".
        if (eventType == VideoEvent.VIDEO_EVENT_CLOSE) {
            for (int index = 0; index < urlList.size(); index++) {
                Tracker url = urlList.get(index);
                if (url == null || !OfferUtils.isNotEmpty(url.url))
                    continue;

                String urlFormat = url.url.trim();
                if (urlFormat.contains("[VIDEO_PLAYBACK_STATUS]")) {
                    urlFormat = urlFormat.replace("[VIDEO_PLAYBACK_STATUS]", eventLog);
                    // The substituted URL is written back into the shared tracker, so later sends
                    // of this list reuse the filled-in URL and no longer contain the placeholder.
                    url.url = urlFormat;
                    urlList.set(index, url);
                }
            }
            fireTrackingUrls(urlList);
        } else {
            fireTrackingUrls(urlList);
        }
    }

    public final void appendEventTag(String tag) {
        // Only one character before the trailing comma is compared. So log "a,b," drops a further
        // "b", while any tag longer than one character is always appended.
        if (eventLog.length() > 0 && eventLog.charAt(eventLog.length() - 1) == ',') {
            String lastChar = eventLog.substring(eventLog.length() - 2,
                    eventLog.length() - 1);
            if (tag.equals(lastChar)) {
                return;
            }
        }

        eventLog.append(tag).append(",");
    }

    @Override
    public void handleViewClick(final View view) {
        // Each clickable view carries its tag as a String, and the branches below route on that
        // value.
        String id = (String) view.getTag();
        switch (id) {

            case "tellalin_tag_os_play_image":
                // In state 3 a tap clears the completed flag and saved position, so resume plays
                // the video again from position 0.
                if (getOsPlayState() == 3) {
                    adView.getTellalinVideoView().completed = false;
                    adView.getTellalinVideoView().savedPosition = 0;
                    adView.getTellalinVideoView().resume();
                }
                break;

            case "tellalin_tag_clickthrough_button":
                // Non-autoplay campaigns report a click interaction to OmManager before the URL is
                // handled.
                if (!campaign.isAutoPlay()) {
                    HashMap map = SingleEntryMap.singleEntry("adUserInteraction", "interaction_type_click");
                    OmManager.getInstance().trackVideoEvent("adUserInteraction", map);
                }
                try {
                    final String url = campaign.getLabel();
                    if (OfferUtils.isNotEmpty(url)) {
                        TellalinManager.getInstance().adResultNotifier.onAdClicked(adConfig);
                        LogFileWriter.logDebug("url found, opening it...");
                        // An inline ad that is playing first checks that some activity can open
                        // the URL. If none can, the click ends here with no pause and no trackers;
                        // otherwise the OS play button moves to state 2.
                        if (!adConfig.isFullScreen && getOsPlayState() == 1 &&
                                OfferUtils.isNotEmpty(url)) {
                            try {
                                Intent _intent = new Intent(Intent.ACTION_VIEW);
                                _intent.setData(Uri.parse(url));
                                ResolveInfo info = context.getPackageManager().resolveActivity(_intent, 0);
                                if (info == null) {
                                    LogFileWriter.logInfo("No Activity Found to handle URL " + url);
                                    return;
                                }
                                setOsPlayState(2);
                            } catch (Throwable error) {
                                LogFileWriter.logInfo("No Activity Found to handle URL " + url);
                                return;
                            }
                        }
                        // Inline ads in state 3 do not open the URL.
                        if (!adConfig.isFullScreen && getOsPlayState() == 3) {
                            return;
                        }
                        // Playback is paused before the URL is handled so the video does not keep
                        // running behind it; the view-click tracker follows.
                        pausePlayback();
                        handleClickUrl(url);
                        fireEvent(VideoEvent.VIDEO_EVENT_VIEW_CLICK);

                    }
                    // The custom-click tracker fires on every click-through tap that reaches this
                    // point, with or without a label.
                    fireEvent(VideoEvent.VIDEO_EVENT_CUSTOM_CLICK);
                } catch (final Throwable error) {
                    LogFileWriter.logException("Failed to open video click url", error);
                }
                break;

            case "tellalin_tag_mute_button":
                onMuteToggle(view);
                break;

            case "tellalin_tag_skip_button":
                requestSkip();
                break;

            case "tellalin_tag_replay_img_view":
                // Replay turns OmManager off and marks the campaign ended before relaunching,
                // which silences this presenter's trackers. The new activity gets the campaign,
                // config and network info as extras.
                OmManager.getInstance().enabled = false;
                sendReplayEvents();
                clearFeedbackLayout();
                campaign.ended = true;
                Intent i;
                try {
                    i = new Intent(context, TellalinAdActivity.class);
                    i.putExtra("AD_CAMPAIGN", campaign);
                    i.putExtra("AD_CONFIG", adConfig);
                    i.putExtra("AD_NETWORK_INFO", networkInfo);
                    // SINGLE_TOP with CLEAR_TOP reuses an existing ad activity on top of the
                    // stack, and NEW_TASK allows starting from a context that is not an activity.
                    i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(i);
                } catch (Exception _ex) {
                    // A failed launch is reported as an ad error with the config and the exception
                    // message, then logged.
                    TellalinManager.getInstance().reportAdError(adConfig, MessageBuilder.create("error showing ad: ")
                            .append(adConfig.toStringForLog()).append(", message: ").append(_ex.getMessage()).toString(), networkInfo);
                    LogFileWriter.logException("", _ex);
                }
                break;

            default:
                break;
        }
    }

    public void onMuteToggle(View v) {
        // The checkbox state is the sound state: checked enables sound, fires UNMUTE and reports
        // volume 1, while unchecked does the reverse. This OmManager report has no autoplay check.
        adView.getTellalinVideoView().setSoundEnabled(((CheckBox) v).isChecked());
        Map<String, Object> map = new HashMap<>();
        if (((CheckBox) v).isChecked()) {
            fireEvent(VideoEvent.VIDEO_EVENT_UNMUTE);
            map.put("volume", 1);
        } else {
            fireEvent(VideoEvent.VIDEO_EVENT_MUTE);
            map.put("volume", 0);
        }
        OmManager.getInstance().trackVideoEvent("volumeChange", map);
    }

    /**
     * decides whether the branding button is shown
     */
    public void setupBranding() {
        // The branding button is shown only for an active network with a non-empty "branding"
        // preference.
        setViewVisibility("tellalin_tag_branding_button",
                networkInfo.isActive() && OfferUtils.isNotEmpty(SettingsStore.getInstance(context.
                        getApplicationContext()).preferences.getString("branding", "")) ? View.VISIBLE : View.GONE);
    }

    /**
     * The timer is stopped while the player buffers so ticks do not advance countdowns. At the end
     * of buffering it restarts with the remaining time.
     */
    public void onInfoBuffering(int what) {
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            LogFileWriter.logDebug("Buffering Started");
            if (!campaign.isAutoPlay()) {
                OmManager.getInstance().trackVideoEvent("bufferStart", null);
            }
            setViewVisibility("tellalin_tag_buffer_progress_bar", View.VISIBLE);
            stopTimer();
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            LogFileWriter.logDebug("Buffering End");
            if (!campaign.isAutoPlay()) {
                OmManager.getInstance().trackVideoEvent("bufferFinish", null);
            }
            setViewVisibility("tellalin_tag_buffer_progress_bar", View.GONE);
            setViewVisibility("tellalin_tag_video_progress_bar", View.VISIBLE);
            startTimer(getRemainingTime(), 3);
        }
    }

    public long getRemainingTime() {
        // Remaining time is also stored in remainingMillis. Example: duration 30000 and position
        // 12000 give 18000 ms.
        remainingMillis = getDuration2() - getCurrentPosition2();
        return remainingMillis;
    }

    public void allowResume() {
        // Lifts the block set by onAdClicked; resumeVideo still applies its other guards.
        resumeAllowed = true;
        resumeVideo();
    }

    public void clearFeedbackLayout() {
        try {
            // Dismisses any open feedback, then removes its children so nothing from this ad stays
            // behind. Failures are only logged, because this runs during closeAd and replay.
            if (adView.getTellalinFeedbackLayout() != null) {
                adView.getTellalinFeedbackLayout().dismissFeedback();
                adView.getTellalinFeedbackLayout().removeAllViews();
            }
        } catch (final Throwable error) {
            LogFileWriter.logException("", error);
        }
    }

    public void onBufferingChanged(int percent) {
        // Any percentage below 100 counts as buffering and exactly 100 as finished; values above
        // 100 change nothing. Both branches mirror onInfoBuffering.
        if (percent < 100) {
            LogFileWriter.logDebug("Buffering Started");
            if (!campaign.isAutoPlay()) {
                OmManager.getInstance().trackVideoEvent("bufferStart", null);
            }
            setViewVisibility("tellalin_tag_buffer_progress_bar", View.VISIBLE);
            stopTimer();
        } else if (percent == 100) {
            LogFileWriter.logDebug("Buffering End");
            if (!campaign.isAutoPlay()) {
                OmManager.getInstance().trackVideoEvent("bufferFinish", null);
            }
            setViewVisibility("tellalin_tag_buffer_progress_bar", View.GONE);
            setViewVisibility("tellalin_tag_video_progress_bar", View.VISIBLE);
            startTimer(getRemainingTime(), 3);
        }
    }

    public void setupClickListeners() {
        // All four controls route through handleViewClick, which acts on the view's tag string.
        adView.getScreenLayout().getTellalinSkipButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogFileWriter.logDebug("video skip requested! confirming...");
                handleViewClick(v);
            }
        });

        adView.getScreenLayout().getTellalinAudioStateButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleViewClick(v);
            }
        });
        adView.getScreenLayout().getTellalinClickThroughView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Click-through taps are ignored while the feedback popup is showing.
                if (adView.getTellalinFeedbackLayout().isPopupShowing())
                    return;
                handleViewClick(v);
            }
        });
        adView.getScreenLayout().getImgViewReplay().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleViewClick(v);
            }
        });

        // The feedback listener is installed only when the screen layout has a layoutHelper.
        if (null != adView.getScreenLayout().layoutHelper) {
            adView.getTellalinFeedbackLayout().setupFeedbackListener(new FeedbackListener(this));
        }
    }

    public void setupPlayback() {
        // Click listeners are installed first, then the OS play button gets a playback control
        // that maps taps onto pausePlayback and resumeVideo.
        setupClickListeners();
        adView.getScreenLayout().getOSPlayButton().setPlaybackControl(new PlayControlView.PlaybackControl() {
            // A tap while playing (state 1) pauses; any other state resumes.
            @Override
            public void handleStateClick(int state) {
                if (state == 1) {
                    pausePlayback();
                } else {
                    resumeVideo();
                }
            }
        });
    }

    public void setupSkipTime() {
        // Priority is the skip time in seconds, since updateProgress multiplies it by 1000. -1
        // becomes 0, which disables skip. 0 takes the view config's default when skipping is
        // allowed, e.g. default 5 makes it 5, and otherwise stays 0. Any other value is kept.
        if (campaign.getPriority() != -1) {
            if (campaign.getPriority() == 0) {
                if (viewConfig.getShouldAllowSkip() && viewConfig.getDefaultSkipTime() > 0) {
                    campaign.setPriority(viewConfig.getDefaultSkipTime());
                    LogFileWriter.logDebug("video skip time is set to default skip time: " + campaign.getPriority());
                } else {
                    LogFileWriter.logDebug("Skip is disabled");
                }
            } else {
                LogFileWriter.logDebug("video skip time is set to skip time: " + campaign.getPriority());
            }
        } else {
            campaign.setPriority(0);
            LogFileWriter.logDebug("Skip is disabled");
        }

        try {
            // The trimmed ad unit and offer id are looked up in the cache. A failed lookup is
            // logged and leaves playingLocalFile unchanged, false unless set earlier, so the ad
            // streams.
            playingLocalFile = FileUtils.isFileCached(context.getApplicationContext(), campaign.getAdUnit().trim(),
                    networkInfo.offerId, FileUtils.getPvPath());
        } catch (Exception error) {
            LogFileWriter.logException("", error);
        }

        // Loading the tracker map last is what lets fireEvent and checkProgressEvents start
        // sending.
        eventUrlMap = campaign.getTrackers();
    }

    public final String getIncentMessage() {
        String tagVal;
        // When the skip offset is positive, the campaign's getVastTagUri value is tried first as
        // the text. Then the "incent_message" preference and the view config are tried, with the
        // built-in sentence as the last choice.
        if (campaign.getSkipOffset() > 0) {
            tagVal = campaign.getVastTagUri();
        } else {
            tagVal = "";
        }
        if (!OfferUtils.isNotEmpty(tagVal)) {
            tagVal = SettingsStore.getInstance(context.
                    getApplicationContext()).preferences.getString("incent_message", "");
        }
        if (!OfferUtils.isNotEmpty(tagVal)) {
            tagVal = viewConfig.getIncentiveMessage();
        }
        return !OfferUtils.isNotEmpty(tagVal) ? "## seconds for your reward !" : tagVal;
    }

    public void gratifyUser() {

        LogFileWriter.logInfo("gratifying the user...");
        try {
            // isSkipped is used here as the "already handled" marker. It is set after the first
            // pass whether or not the ad is rewarded, so only the first call can gratify.
            if (null != campaign && !campaign.isSkipped()) {
                LogFileWriter.logInfo("video playback completed but not yet gratified! checking if incentivised...");
                if (adConfig.isRewarded) {
                    LogFileWriter.logInfo("video is incentivised!");
                    // Gratification is sent only to a rewarded ad whose campaign has gratification
                    // trackers; then the tracker fires and the result notifier gets the campaign's
                    // volume.
                    if (StringUtils.hasEntries(VideoEvent.VIDEO_EVENT_GRATIFICATION, campaign)) {
                        fireEvent(VideoEvent.VIDEO_EVENT_GRATIFICATION);
                        LogFileWriter.logInfo("finally, video vc is " + campaign.getVolume() + "! notify user...");
                        TellalinManager.getInstance().adResultNotifier.onGratified(adConfig, networkInfo, campaign.getVolume());
                    } else {
                        LogFileWriter.logInfo("Not gratifying to user as there no trackervc is :" + campaign.getVolume());
                    }
                } else {
                    LogFileWriter.logInfo("video is not incentivised!");
                }
                campaign.setSkipped(true);
            } else {
                // A second call, or one without a campaign, only logs the current state.
                LogFileWriter.logError("------------------------------");
                if (null != campaign) {
                    LogFileWriter.logError("video is gratified: " + campaign.isSkipped());
                    LogFileWriter.logError("video is incentivised and vc is: " + campaign.getVolume());
                }
                LogFileWriter.logError("------------------------------");
            }
        } catch (final Throwable error) {
            LogFileWriter.logException("Ad Gratify Failed", error);
        }
    }

    /**
     * this function is decision function,
     * it will decide user did it want to skip the advertisement or not
     */
    public void requestSkip() {
        // Checks run in order: a finished video closes as gratified, and a non-rewarded ad skips
        // at once. An ended campaign closes without gratification. Only a rewarded, unfinished ad
        // with a skip time can reach the confirmation dialog.
        if (isVideoFinished()) {
            closeVideo(false, true);
        } else if (!adConfig.isRewarded) {
            fireEvent(VideoEvent.VIDEO_EVENT_SKIP);
            if (!campaign.isAutoPlay()) {
                ((AnalyticsTracker) AdManager.getAnalyticsHolder().tracker).reportEvent(context, AdEvent.SKIPPED,
                        getCurrentPosition2());
                OmManager.getInstance().trackVideoEvent("skipped", null);
            }
            closeVideo(false, false);
        } else if (campaign.ended) {
            closeVideo(false, false);
        } else if (isSkippable()) {
            boolean _requestConfirmation;
            try {
                // The "skip_confirm_show_dialog" preference: -1 never asks; 1 asks unless the skip
                // offset has been reached; 0 or any other value also drops the dialog for
                // non-rewarded ads or when the view config turns confirmation off.
                int defaultSetting = SettingsStore.getInstance(context.getApplicationContext()).preferences.getInt("skip_confirm_show_dialog", 0);
                if (defaultSetting == -1) {
                    _requestConfirmation = false;
                } else if (defaultSetting == 1) {
                    _requestConfirmation = !(OfferUtils.isNotEmpty(campaign.getVastTagUri()) &&
                            campaign.getSkipOffset() > 0 && (getCurrentPosition2() / 1000)
                            >= campaign.getSkipOffset());
                } else {
                    // && binds tighter than ||, so the offset test is one group OR'd with the
                    // other two. Example: offset 15 at 20400 ms gives 20 >= 15, so no dialog.
                    _requestConfirmation = !(OfferUtils.isNotEmpty(campaign.getVastTagUri()) &&
                            campaign.getSkipOffset() > 0 && (getCurrentPosition2() / 1000)
                            >= campaign.getSkipOffset()
                            || !adConfig.isRewarded || !viewConfig.getShouldSkipConfirm());
                }
            } catch (final Throwable error) {
                LogFileWriter.logException("", error);
                // If the settings cannot be read, the skip goes ahead without asking.
                _requestConfirmation = false;
            }
            if (_requestConfirmation) {
                if (campaign.isAutoPlay()) {
                    ((AdPresenter) this).pausePlayer();
                } else {
                    pausePlayback();
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                // Message and button labels each come from preferences first, then the view
                // config, then built-in text.
                String message = SettingsStore.getInstance(context.getApplicationContext()).
                        preferences.getString("skip_confirm_message", "");
                if (!OfferUtils.isNotEmpty(message)) {
                    message = viewConfig.getSkipConfirmMessage();
                    if (!OfferUtils.isNotEmpty(message)) {
                        message = "Skipping this ad will earn you NO rewards. Are you sure?";
                    }

                }
                builder.setMessage(message);
                String yesLabel = SettingsStore.getInstance(context.getApplicationContext()).
                        preferences.getString("skip_confirm_yes_label", "");
                if (!OfferUtils.isNotEmpty(yesLabel)) {
                    yesLabel = viewConfig.getSkipConfirmYesLabel();
                    if (!OfferUtils.isNotEmpty(yesLabel)) {
                        yesLabel = "Yes";
                    }
                }
                String noLabel = SettingsStore.getInstance(context.getApplicationContext()).
                        preferences.getString("skip_confirm_no_label", "");
                if (!OfferUtils.isNotEmpty(noLabel)) {
                    noLabel = viewConfig.getSkipConfirmNoLabel();
                    if (!OfferUtils.isNotEmpty(noLabel)) {
                        noLabel = "No";
                    }
                }
                builder.setPositiveButton(yesLabel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        LogFileWriter.logDebug("video skip confirmed!");
                        fireEvent(VideoEvent.VIDEO_EVENT_SKIP);
                        if (!campaign.isAutoPlay()) {
                            ((AnalyticsTracker) AdManager.getAnalyticsHolder().tracker).reportEvent(context, AdEvent.SKIPPED,
                                    getCurrentPosition2());
                            OmManager.getInstance().trackVideoEvent("skipped", null);
                        }
                        // The dismiss listener is removed before dismissing, so a confirmed skip
                        // closes the ad instead of resuming it.
                        skipConfirmDialog.setOnDismissListener(null);
                        skipConfirmDialog.dismiss();
                        closeVideo(false, false);
                    }
                });
                builder.setNegativeButton(noLabel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        resumeAfterSkipReject(VideoAdPresenter.this, dialog);
                    }
                });
                builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        resumeAfterSkipReject(VideoAdPresenter.this, dialog);
                    }
                });
                // Cancel, the No button and any dismiss all resume the video; the Yes path removes
                // this listener before it dismisses the dialog.
                builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        resumeAfterSkipReject(VideoAdPresenter.this, dialog);
                    }
                });
                skipConfirmDialog = builder.create();
                // A touch outside the dialog does not cancel it, so only the buttons or a cancel
                // can answer.
                skipConfirmDialog.setCanceledOnTouchOutside(false);
                // Autoplay campaigns block resuming while the dialog is open; others are paused
                // again, which fires no second pause tracker if already paused.
                if (campaign.isAutoPlay()) {
                    resumeAllowed = false;
                } else {
                    pausePlayback();
                }
                skipConfirmDialog.show();
            } else {
                // No confirmation needed: the skip trackers fire and the ad closes without
                // gratification.
                fireEvent(VideoEvent.VIDEO_EVENT_SKIP);
                if (!campaign.isAutoPlay()) {
                    ((AnalyticsTracker) AdManager.getAnalyticsHolder().tracker).reportEvent(context, AdEvent.SKIPPED,
                            getCurrentPosition2());
                }
                closeVideo(false, false);
            }
        } else {
            // A rewarded ad without a skip time ignores the request.
            LogFileWriter.logDebug("Ad cannot be skipped");
        }
    }

    /**
     * decides whether skip is available
     */
    public boolean isSkippable() {
        // Skip exists only with a campaign whose skip time in seconds is positive after
        // setupSkipTime.
        return (campaign != null && campaign.getPriority() > 0);
    }

    /**
     * stops tracking, releases the companion views and notifies the listener that the ad is closed
     */
    public boolean closeAd(boolean isExit, boolean isGratified) {
        // The orientation listener is disabled first, even when the campaign is gone.
        if (orientationListener != null) {
            orientationListener.disable();
        }
        // Without a campaign the listener is told at once and false is returned, so closeVideo
        // copies no log.
        if (campaign == null) {
            LogFileWriter.logError("this is weird");
            displayListener.onClosed(isExit, isGratified);
            return false;
        }
        // For a live, non-autoplay campaign the stop is reported and the video tracker is detached
        // once, with videoPrepared cleared. A failure there is logged without stopping the close.
        if (!campaign.ended && !campaign.isAutoPlay()) {
            ((AnalyticsTracker) AdManager.getAnalyticsHolder().tracker).reportEvent(context, AdEvent.STOPPED,
                    getCurrentPosition2());
            AnalyticsTracker tracker = (AnalyticsTracker) AdManager.getAnalyticsHolder().tracker;
            if (tracker.enabled && tracker.videoPrepared) {
                LogFileWriter.logInfo("Moat Ad stopTracking");
                try {
                    tracker.videoTracker.removeListener();
                    tracker.videoTracker.removeVideoListener();
                    tracker.videoTracker.stopTracking();
                    tracker.videoPrepared = false;
                } catch (Throwable error) {
                    LogFileWriter.logException("Moat stopTracking Failed", error);
                }
            }
        }
        // The timer stops before views are released, so no tick touches released companions.
        stopTimer();

        if (adConfig.isFullScreen) {
            // Only full-screen ads clear the feedback layout here.
            clearFeedbackLayout();
        }

        // Stopping and unloading webview.
        if (null != campaign && campaign.getCompanions() != null && campaign.getCompanions().size() > 0) {
            // Each companion web view is released and its reference dropped so the closed ad holds
            // no live web views.
            for (AdAction action : campaign.getCompanions()) {
                if (null != action.webView) {
                    action.webView.release();
                    action.webView = null;
                }
            }
        }

        // For a network that is not active, the cached file is deleted unless another offer uses
        // it; a failure is logged and closing continues.
        if (!networkInfo.isActive()) {
            try {
                if (!OfferUtils.isDuplicateOffer(campaign, networkInfo)) {
                    FileUtils.deleteFileIfExists(campaign.buildAdHtml(context,
                            networkInfo.offerId));
                }
            } catch (final Throwable error) {
                LogFileWriter.logException("Close Failed Non Tellalin", error);
            }
        } else if (!campaign.isSkipped() && OfferUtils.isNotEmpty(campaign.getVastTagUri())
                && campaign.getSkipOffset() > 0) {
            // An active network campaign with a tag URI and a positive skip offset is gratified if
            // the user watched at least that many seconds. Example: offset 15 at 15200 ms gives 15
            // >= 15, so gratifyUser runs; 14900 ms gives 14, so not.
            if (getCurrentPosition2() / 1000 >= campaign.getSkipOffset()) {
                LogFileWriter.logDebug(MessageBuilder.create("Gratify user for watching only ").
                        append(campaign.getSkipOffset()).toString());
                gratifyUser();
            } else {
                LogFileWriter.logDebug(MessageBuilder.create("Not Gratifying. User watched ").
                        append(getCurrentPosition2()).append(" seconds out of ").
                        append(campaign.getSkipOffset()).toString());
            }
        }
        // The playback log is stored on the campaign without its trailing comma before the close
        // trackers use it.
        if (eventLog.length() > 0) {
            final String eventString = eventLog.toString().substring(0, eventLog.length() - 1);
            campaign.setFallbackUrl(eventString);
        }
        // Close trackers go out for full-screen ads only, and before the listener is told.
        if (adConfig.isFullScreen) {
            fireEvent(VideoEvent.VIDEO_EVENT_CLOSE);
        }

        // The listener is told last so every tracker and clean-up step above has run.
        displayListener.onClosed(isExit, isGratified);
        return true;
    }

    @Override
    public void onExit() {
        // An ended campaign closes as an exit without gratification, and a visible replay image
        // closes as a gratified exit.
        if (campaign.ended) {
            // exit the AD
            closeVideo(true, false);
        } else if (adView.getScreenLayout().getImgViewReplay().getVisibility() == View.VISIBLE) {
            closeVideo(true, true);
        } else if (isSkippable() && campaign.getPriority() >= 0 && getCurrentPosition2() > 0 &&
                getDuration2() > 0 && (getCurrentPosition2() >= campaign.getPriority() * 1000)) {
            // Otherwise exiting counts as a skip only when the skip time is positive and has
            // passed with a known duration. With priority 5, 4999 ms does nothing and 5000 ms goes
            // to requestSkip.
            requestSkip();
        }
    }

    public final void showOverlay(String url, String offerId) {
        // The overlay is built once per view. The controller and the MraidController card point at
        // each other, and the controller's host is adView.
        if (adView.overlayController == null) {
            OverlayController controller = new OverlayController();
            adView.overlayController = controller;
            Context viewContext = adView.context;
            controller.host = adView;
            MraidController card = new MraidController(viewContext, false, 4);
            controller.card = card;
            card.controller = controller;
            View overlayView = card.createView();
            // The card's background is made transparent so the video stays visible beneath the
            // overlay.
            controller.card.layout.setBackgroundColor(android.graphics.Color.TRANSPARENT);
            MraidController overlayCard = controller.card;
            // The HTML is fetched in parallel in the background, and HtmlFetchCallback receives it
            // with the card, offer id and this presenter.
            new GetHtmlTask(overlayCard.context.getApplicationContext(), url,
                    new HtmlFetchCallback(overlayCard, offerId, this)).executeInParallel();
            adView.overlayView = overlayView;
            // The overlay view gets the fixed id 1014.
            overlayView.setId(1014);
        }
        // Runs on every call, so the overlay is registered with OmManager as a friendly
        // obstruction even when it already existed.
        OmManager.getInstance().addFriendlyObstruction(adView.getOverlayView());
    }

    public void setMuted(boolean isMuted) {
        // The audio button is set to isMuted itself. False fires the MUTE trackers, reports volume
        // 0 and calls setVolume(true); true fires UNMUTE, reports volume 1 and calls
        // setVolume(false). Reports are skipped for autoplay campaigns.
        adView.getScreenLayout().getTellalinAudioStateButton().setChecked(isMuted);
        if (!isMuted) {
            fireEvent(VideoEvent.VIDEO_EVENT_MUTE);
            if (!campaign.isAutoPlay()) {
                Map<String, Object> map = new HashMap<>();
                map.put("volume", 0);
                OmManager.getInstance().trackVideoEvent("volumeChange", map);
                ((AnalyticsTracker) AdManager.getAnalyticsHolder().tracker).setVolume(true);
            }
        } else {
            fireEvent(VideoEvent.VIDEO_EVENT_UNMUTE);
            if (!campaign.isAutoPlay()) {
                Map<String, Object> map = new HashMap<>();
                map.put("volume", 1);
                OmManager.getInstance().trackVideoEvent("volumeChange", map);
                ((AnalyticsTracker) AdManager.getAnalyticsHolder().tracker).setVolume(false);
            }
        }
    }

    public void handleError() {
        // The spinner is hidden at once for streamed video, even when there is no campaign.
        if (!playingLocalFile) {
            LogFileWriter.logDebug("Error. Hide Buffering Dialog.");
            setViewVisibility("tellalin_tag_buffer_progress_bar", View.GONE);
        }
        // The offer's files are deleted in the background. The rest is posted to the UI thread,
        // which requires context to be an Activity.
        if (null != campaign) {
            OfferUtils.runInBackground(new Runnable() {
                @Override
                public void run() {
                    OfferUtils.deleteVideoOffer2(context.getApplicationContext(), campaign,
                            campaign.getOfferId(), networkInfo);
                }
            });
            ((Activity) this.context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The tracker and the close run before campaign is cleared, because both
                    // dereference it. Inline ads are only hidden through onHidden, not closed.
                    fireEvent(VideoEvent.VIDEO_EVENT_PLAY_ERROR);
                    if (adConfig.isFullScreen) {
                        closeVideo(false, false);
                    }
                    displayListener.onHidden();
                    // Clearing campaign makes later pausePlayback calls and showCard's null branch
                    // treat the ad as gone.
                    campaign = null;
                }
            });
        }
    }

    public class OrientationListener extends OrientationEventListener {

        /**
         * Starts at -1 so the first real reading always counts as a change and is recorded.
         */
        public int lastRotation = -1;

        public OrientationListener(Context context) {
            super(context);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            // Readings taken while the device lies flat report ORIENTATION_UNKNOWN and are
            // ignored.
            if (orientation == ORIENTATION_UNKNOWN) {
                return;
            }
            WindowManager windowManager = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            int rotation = display.getRotation();
            // Only a change of display rotation is written to the shared session, not every sensor
            // reading.
            if (rotation != lastRotation) {
                lastRotation = rotation;
                if (AdSessionHolder.instance != null) {
                    ((AdSessionHolder) AdSessionHolder.instance).rotation = rotation;
                }
            }
        }
    }
}

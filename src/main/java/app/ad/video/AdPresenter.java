/*
 * Plays a 360-degree video ad through an Android MediaPlayer whose picture is drawn by the
 * MDVRLibrary renderer. setupPlayback installs listeners on an existing player, getSurface builds
 * the renderer, and showCard loads the source asynchronously. The prepared listener then flags the
 * player ready and handlePrepared starts playback through resumeVideo. The host activity's pause
 * and resume calls pause the player and record seekPosition, register and unregister the volume
 * observer, and forward the lifecycle to the renderer. Mute state lives in muted and savedVolume,
 * shared with AdHandlerCallback, and the player field is set to null once playback completes or
 * fails, which is why the playback methods test it first.
 */
package app.ad.video;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.provider.Settings;
import android.view.Surface;
import android.view.View;

import ad.card.CardImageCallback;
import ad.card.CardListener;
import ad.card.VideoAdPresenter;

import ads.request.OfferTable;
import ads.request.OfferUtils;
import ads.tracking.AdEvent;
import ads.tracking.AdManager;
import ads.tracking.AnalyticsTracker;
import ads.vast.AdCampaign;

import app.log.LogFileWriter;
import app.network.tasks.GetImageTask;
import app.overlay.SurfacePlayerLayout;
import campaign.CampaignInfo;
import com.tellalin.sdk.AdConfig;
import com.tellalin.sdk360ext.md360director.vrlib.MDVRLibrary;
import com.tellalin.sdk360ext.md360director.vrlib.model.MDHotspotBuilder;
import com.tellalin.sdk360ext.md360director.vrlib.model.MDPosition;
import com.tellalin.sdk360ext.md360director.vrlib.plugins.MDHotspotPlugin;

import app.core2.TellalinManager;
import event.VideoEvent;

import listener.VolumeContentObserver;

import ads.model.Hotspot;
import hotspot.HotspotData;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Display video ads
 */
public class AdPresenter extends VideoAdPresenter {

    /**
     * Media Player instance.
     */
    public MediaPlayer mediaPlayer;

    /**
     * Whether volume is muted or not.
     */
    public boolean muted = false;

    /**
     * Flag to check if the video loading is completed.
     */
    public boolean prepared = false;

    /**
     * Flag to check if the video has finished playing.
     */
    public boolean completed = false;

    /**
     * Audio manager to update volume handling.
     */
    public AudioManager audioManager;

    /**
     * Current volume of audio.
     */
    public int savedVolume;

    /**
     * Position to seek to when paused playback is resumed.
     */
    public int seekPosition;

    /**
     * Observer that listens to device settings to get audio volume changes.
     */
    public VolumeContentObserver volumeObserver;

    /**
     * Renderer built by createVrLibrary through getSurface and null until then; onHostPause,
     * onHostResume, handlePrepared, onOrientationChanged and destroyVr skip it while null, whereas
     * addHotspot, the touch listener and VideoSizeChangeListener use it directly.
     */
    public MDVRLibrary vrLibrary;
    /** The 360 renderer's surface the video plays on, once the renderer has it ready. */
    public Surface surface;

    public AdPresenter(Context context, AdCampaign adCampaign, CampaignInfo networkInfo, AdConfig adConfig) {
        super(context, adCampaign, networkInfo, adConfig);
    }

    @Override
    public View createView() {
        // The layout is kept in adView, which the controls, the renderer and the touch handling
        // read later.
        return adView = new SurfacePlayerLayout(context);
    }

    @Override
    public void closeVideo(boolean forceClose, boolean playNext) {
        // The stream volume is written back only when closeAd returns true; the close is logged
        // either way.
        if (closeAd(forceClose, playNext)) {
            if (audioManager != null) {
                /**
                 * Ensure that after the ad is finished playing, audio is restored to
                 * its original state.
                 */
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0);
            }
        }
        LogFileWriter.logDebug("Video Closed");
    }

    @Override
    public void showCard() {
        IOException exception;
        String uri;
        // The play-button event is fired only while started is false.
        if (!started) {
            fireEvent(VideoEvent.VIDEO_EVENT_PLAY_BUTTON_CLICK);
        }
        try {
            if (campaign == null) {
                handleError();
                return;
            }
            // Controls are updated first so that muted reflects the device volume and the audio
            // setting before the source loads and handlePrepared applies it to the player.
            updateControls();

            // Streaming uses the campaign's ad unit as the URI; a local file uses the path
            // returned by buildAdHtml, which must exist on disk or the file-error event fires and
            // the video closes without a source.
            if (!playingLocalFile) {
                uri = campaign.getAdUnit();
                setVideoSource(Uri.parse(uri));
            } else {
                uri = campaign.buildAdHtml(context.getApplicationContext(), networkInfo.offerId);
                LogFileWriter.logDebug("videoUrl: " + uri);
                File videoFile = new File(uri);
                if (!videoFile.exists()) {
                    LogFileWriter.logDebug("Video File does not exist");
                    fireEvent(VideoEvent.VIDEO_EVENT_FILE_ERROR);
                    closeVideo(false, false);
                } else {
                    Uri videoFileUri = Uri.parse(uri);
                    setVideoSource(videoFileUri);
                }
            }

            // For an active network the offer's use date is updated off the calling thread.
            if (networkInfo.isActive()) {
                OfferUtils.runInBackground(() -> OfferTable.updateUseDate(context, campaign));
            }

        } catch (IOException ioException) {
            exception = ioException;
            LogFileWriter.logException("Video Player Initialization Failed !", exception);
            LogFileWriter.logDebug("Cannot play this Ad");
            handleError();
        } catch (Throwable th) {
            LogFileWriter.logException("getVideoURL Failed !", th);
            fireEvent(VideoEvent.VIDEO_EVENT_FILE_ERROR);
            closeVideo(false, false);
        }
    }

    public final void setVideoSource(Uri uri) throws IOException {
        // Without a player nothing is loaded, not even the hotspot images.
        if (mediaPlayer == null) {
            return;
        }

        List<Hotspot> hotspots = campaign.getInteractiveElements();
        double resourcePrice = campaign.getBidPrice();
        double floorPrice = campaign.getFloorPrice();

        // Each hotspot image is fetched in parallel, and its CardImageCallback carries the hotspot
        // together with the bid and floor prices.
        for (Hotspot hotspot : hotspots) {
            String url = hotspot.imageUrl;
            new GetImageTask(context.getApplicationContext(), url, new CardImageCallback(this,
                    hotspot, resourcePrice, floorPrice)).executeInParallel();
        }

        mediaPlayer.setDataSource(context, uri);
        // Preparation is asynchronous: playback continues in the prepared listener from
        // setupPlayback, which flags the player ready and calls handlePrepared.
        mediaPlayer.prepareAsync();
    }

    public void onHostPause(Activity activity) {
        // Pausing stores seekPosition first; clearing resumeAllowed then keeps resumeVideo from
        // restarting playback until onHostResume or allowResume sets it again.
        pausePlayer();
        resumeAllowed = false;
        context.getContentResolver().unregisterContentObserver(volumeObserver);
        if (vrLibrary != null) {
            vrLibrary.onPause(activity);
        }
    }

    public void onHostResume(Activity activity) {
        // resumeAllowed must be true before resumeVideo runs, or it would not start the player.
        resumeAllowed = true;
        adView.getScreenLayout().getImgIcon360().setVisibility(View.VISIBLE);
        if (vrLibrary != null) {
            vrLibrary.onResume(activity);
        }
        resumeVideo();
        // volumeObserver, built in attach around AdHandlerCallback, watches the system settings
        // and their descendants until onHostPause unregisters it.
        context.getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, volumeObserver);
        adView.getTellalinSurfaceholder().setFormat(PixelFormat.OPAQUE);
    }

    @Override
    public int getDuration2() {
        // Duration is 0 until the prepared listener has run, and 0 again once the player is
        // released.
        if (mediaPlayer == null || !prepared) {
            return 0;
        }
        return mediaPlayer.getDuration();
    }

    @Override
    public long getRemainingTime() {
        // The result is also stored in remainingMillis; for example a 30000 ms duration and a
        // 12000 ms position leave 18000.
        remainingMillis = getDuration2() - getCurrentPosition2();
        return remainingMillis;
    }

    @Override
    public int getCurrentPosition2() {
        // The larger of seekPosition and the player's position is returned, so a player that still
        // reports 0 before its seek completes shows the saved point, for example 12000 ms.
        if (mediaPlayer != null && seekPosition > mediaPlayer.getCurrentPosition()) {
            return seekPosition;
        }
        return (mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0);
    }

    @Override
    public boolean isVideoFinished() {
        return completed;
    }

    /**
     * Checks whether player is playing or or not.
     */
    public final boolean isPlayerPlaying() {
        return (mediaPlayer != null && mediaPlayer.isPlaying());
    }

    @Override
    public void pausePlayback() {
        // The pause event fires only when the player was actually playing, so repeated calls
        // report it once.
        if (isPlayerPlaying()) {
            pausePlayer();
            fireEvent(VideoEvent.VIDEO_EVENT_PAUSE);
        }
    }

    public void pausePlayer() {
        if (mediaPlayer != null) {
            // player might be in error state, make sure it's in started state
            // before calling pause
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
            // The countdown stops even when the player was not playing.
            stopTimer();
            // The position saved here is where resumeVideo seeks to, and it is the value the
            // PAUSED report carries.
            seekPosition = getCurrentPosition2();
            ((AnalyticsTracker) AdManager.getInstance().tracker).reportEvent(context, AdEvent.PAUSED, seekPosition);
        }
    }

    @Override
    public void allowResume() {
        resumeAllowed = true;
    }

    @Override
    public void resumeVideo() {
        // Playback stays paused while the feedback popup or the skip confirmation dialog is on
        // screen.
        if (adView.getTellalinFeedbackLayout() != null && adView.getTellalinFeedbackLayout().isPopupShowing()) {
            return;
        }
        if (skipConfirmDialog != null && skipConfirmDialog.isShowing()) {
            return;
        }

        // Starting needs a prepared player and a host that allows resuming; the countdown timer is
        // given the remaining duration.
        if (mediaPlayer != null && resumeAllowed && prepared) {
            startTimer(getDuration2() - getCurrentPosition2(), 3);
            if (emotionHelper != null && mediaPlayer != null) {
                // The emotion helper gets only a weak reference, so it does not keep a released
                // player reachable.
                emotionHelper.mediaPlayerRef = new WeakReference<>(mediaPlayer);
                emotionHelper.playing = true;
            }
            // A seekPosition of 0 means there is nothing to restore, and the player starts from
            // where it stands.
            if (seekPosition > 0) {
                mediaPlayer.seekTo(seekPosition);
            }
            mediaPlayer.start();
            ((AnalyticsTracker) AdManager.getInstance().tracker).reportEvent(context, AdEvent.PLAYING, seekPosition);
        }
        // The buffering indicator is hidden only for streamed video that is actually playing.
        if (playingLocalFile || !isPlayerPlaying()) {
            return;
        }
        setViewVisibility("tellalin_tag_buffer_progress_bar", View.GONE);
    }

    @Override
    public void onTimerFinished() {
        // nothing to do
    }

    @Override
    public void onTimerTick(long remainingTime) {
        // Progress is drawn only while playing, so a paused player keeps its bar where it stopped.
        if (isPlayerPlaying()) {
            updateProgress(getCurrentPosition2(), getDuration2());
        }
    }

    @Override
    public void onMuteToggle(View view) {
        try {
            if (muted) {
                LogFileWriter.logDebug("UnMute The Player");
                fireEvent(VideoEvent.VIDEO_EVENT_UNMUTE);
                setPlayerVolume(1, 1);
                // Unmuting raises the stream volume to at least 3, so unmuting from a silent
                // device gives sound: a saved 0 becomes 3, while 7 stays 7.
                if (savedVolume < 3) {
                    savedVolume = 3;
                }
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0);
                muted = false;
                updateAudioButton(false);
                ((AnalyticsTracker) AdManager.getInstance().tracker).setVolume(false);
            } else {
                // Muting only silences the player; the device stream volume is left as it is.
                LogFileWriter.logDebug("Mute The Player");
                fireEvent(VideoEvent.VIDEO_EVENT_MUTE);
                setPlayerVolume(0, 0);
                muted = true;
                updateAudioButton(true);
                ((AnalyticsTracker) AdManager.getInstance().tracker).setVolume(true);
            }
        } catch (Throwable th) {
            LogFileWriter.logError("Mute Failed");
        }
    }

    /**
     * Updates the audio toggle to reflect the mute state.
     *
     * @param muted whether audio is muted; the checkbox is checked when it is not
     */
    public final void updateAudioButton(boolean muted) {
        adView.getScreenLayout().getTellalinAudioStateButton().setChecked(!muted);
    }

    public final void setPlayerVolume(int l, int d) {

        if (mediaPlayer == null) {
            return;
        }

        mediaPlayer.setVolume(l, d);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void setupPlayback() {

        // Every listener here is installed on the current player, so a player must exist when this
        // runs; info events go to onInfoBuffering and are reported as handled.
        mediaPlayer.setOnInfoListener((mediaPlayer, what, extra) -> {
            onInfoBuffering(what);
            return true;
        });

        mediaPlayer.setOnPreparedListener(player -> {
            // prepared is set before handlePrepared because getDuration2 and resumeVideo both
            // return early without it.
            prepared = true;
            handlePrepared(player);
        });

        mediaPlayer.setOnCompletionListener(player -> {
            completed = true;
            ((AnalyticsTracker) AdManager.getInstance().tracker).reportEvent(context, AdEvent.COMPLETE, getDuration2());
            if (player == null) {
                return;
            }
            player.stop();
            player.release();
            mediaPlayer = null;
            stopTimer();
            gratifyUser();
            onVideoComplete();
        });
        adView.getTellalinPlayerContainer().setOnTouchListener((view, event) -> {
            // Touches are consumed but ignored until preparation, and are forwarded to the
            // renderer after that.
            if (!prepared) {
                return true;
            }
            vrLibrary.forceTouchEvent(event);
            return true;
        });

        // The lambda's parameter hides the field, so it is AdPresenter.this.mediaPlayer that gets
        // cleared.
        mediaPlayer.setOnErrorListener((mediaPlayer, what, extra) -> {
            LogFileWriter.logError("Media Player Error. what : " + what + " extra : " + extra);
            LogFileWriter.logError("error playing video media, try again later!");
            if (mediaPlayer != null) {
                try {
                    mediaPlayer.stop();
                } catch (IllegalStateException ignored) {
                    // stop is not valid in the error state; the player is released below anyway
                }
                mediaPlayer.release();
                AdPresenter.this.mediaPlayer = null;
            }
            stopTimer();
            handleError();
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener.
            return true;
        });
        setupClickListeners();
    }

    /*=== Controls handling ===*/

    @Override
    public void updateControls() {
        super.updateControls();
        // The audio manager is looked up only once; its music volume becomes savedVolume and sets
        // the initial mute state, with 0 meaning muted.
        if (audioManager == null) {
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {
                savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                if (savedVolume == 0) {
                    muted = true;
                    updateAudioButton(true);
                } else {
                    muted = false;
                    updateAudioButton(false);
                }
            }
        }

        // When audio is disabled in the view config the ad starts muted whatever the device
        // volume; the player itself is silenced later in handlePrepared from this flag.
        if (!viewConfig.isAudioEnabled()) {
            muted = true;
            updateAudioButton(true);
        }
    }

    /*=== State handling ===*/

    @Override
    public void onAdClicked() {
        // resumeAllowed is cleared before pausing so nothing restarts the video while the click is
        // handled; allowResume or onHostResume lifts this.
        resumeAllowed = false;
        pausePlayer();
    }

    /*=== Method for preparing player for playback ===*/

    /**
     * Handles ad preparation occasion when the ad is ready to play.
     *
     * @param player MediaPlayer that is prepared
     */
    public final void handlePrepared(MediaPlayer player) {
        // The prepared player replaces the field, and completed is cleared for the new run.
        completed = false;
        mediaPlayer = player;
        // The aspect ratio is computed in float: 3840 by 1920 gives 2.0, and 1920 by 1080 gives
        // about 1.78 rather than the 1 integer division would give.
        adView.applyScale((float) player.getVideoWidth() / mediaPlayer.getVideoHeight(), false);

        // START is reported only while started is false.
        if (!started) {
            ((AnalyticsTracker) AdManager.getInstance().tracker).reportEvent(context, AdEvent.START, getCurrentPosition2());
        }

        // resumeVideo starts playback, then onVideoPrepared runs, and only after that is the
        // player volume set from muted: 1 on both channels when unmuted, 0 when muted.
        resumeVideo();
        onVideoPrepared();
        int l = !muted ? 1 : 0;
        int d = !muted ? 1 : 0;
        setPlayerVolume(l, d);
        // The progress bar's maximum is the duration in milliseconds, the same unit
        // getCurrentPosition2 returns.
        adView.getScreenLayout().getTellalinVideoProgressBar().setMax(getDuration2());

        if (vrLibrary != null) {
            vrLibrary.notifyPlayerChanged();
        }

    }

    @Override
    public void attach(CardListener displayListener) {
        this.displayListener = displayListener;
        setupSkipTime();
        // The observer is only created here and is registered in onHostResume, so attach must come
        // before onHostResume for that registration to use it.
        volumeObserver = new VolumeContentObserver(new Handler(), new AdHandlerCallback(this));
    }

    public final void addHotspot(HotspotData data) {
        // Builds a hotspot at the given pixel position that shows the data's bitmap
        double pixelX = data.pixelX;
        double pixelY = data.pixelY;
        double lookAtX = data.lookAtX;
        double lookAtY = data.lookAtY;
        String title = data.label;
        Bitmap p = data.bitmap;

        MDPosition position = MDPosition.newInstance();
        // The position takes the hotspot's pixel coordinates, and its look-at is calculated from
        // the data's look-at values.
        position.setPixelX(pixelX)
                .setPixelY(pixelY)
                .calculateLookAt(lookAtX, lookAtY);
        // Each hotspot is 4 by 4 in the renderer's units and draws the data's bitmap through
        // HotspotBitmapProvider.
        MDHotspotBuilder builder = MDHotspotBuilder.create()
                .size(4.0F, 4.0F)
                .provider(new HotspotBitmapProvider(p))
                .position(position)
                .listenClick(new MDVRLibrary.ITouchPickListener() {
                    @Override
                    public void onHotspotHit(MDHotspotPlugin hotspot) {
                        // a tapped hotspot is a click-through to its link, as the video's own
                        TellalinManager.getInstance().adResultNotifier.onAdClicked(adConfig);
                        handleClickUrl(data.url);
                        fireEvent(VideoEvent.VIDEO_EVENT_VIEW_CLICK);
                    }
                });
        final MDHotspotPlugin plugin = new MDHotspotPlugin(builder);
        // addPlugin needs vrLibrary, so getSurface must have built the renderer before any hotspot
        // is added.
        this.vrLibrary.addPlugin(plugin);

    }

    public void onOrientationChanged(Activity activity) {
        if (vrLibrary != null) {
            vrLibrary.onOrientationChanged(activity);
        }
    }

    public void destroyVr() {
        if (vrLibrary != null) {
            vrLibrary.onDestroy();
        }
    }

    public final MDVRLibrary createVrLibrary(Activity activity) {
        // The renderer draws into the 360 GLSurfaceView of adView, so createView must have run
        // first; the mode values are passed to the library as they stand.
        return MDVRLibrary.with(activity)
                .displayMode(101)
                .interactiveMode(3)
                .asVideo(new MDVRLibrary.IOnSurfaceReadyCallback() {
                    @Override
                    public void onSurfaceReady(Surface readySurface) {
                        // The ready surface is kept in surface and attached to the player at once
                        // if there is one.
                        surface = readySurface;
                        if (mediaPlayer != null) {
                            mediaPlayer.setSurface(readySurface);
                        }
                    }
                })
                .ifNotSupport(new NotSupportHandler(activity))
                .directorFactory(new VrDirectorFactory())
                .build((GLSurfaceView) adView.get360TellalinVideoView());
    }

    /** Reads the audio service the mute handling works with. */
    public void initialize() {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    /** Starts the 360 renderer on the view and gives the surface it has ready, if any yet. */
    public Surface getSurface(Activity activity) {
        // A new renderer is built on every call; the surface returned is null if the library has
        // not yet reported it ready, and in that case onSurfaceReady attaches it to the player
        // later.
        vrLibrary = createVrLibrary(activity);
        return surface;
    }
}

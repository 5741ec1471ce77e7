/*
 * Plays a video ad and relays every MediaPlayer callback to the VideoAdPresenter held in
 * controller, which is cast on each use. The view keeps its own playerState, so pause and resume
 * send the PAUSED/PLAYING and OM pause/resume reports only on a real transition. It also keeps
 * savedPosition, which resume seeks back to. onPrepared sets up OM and Moat tracking, scales the
 * view, starts playback through the presenter and wires up the session and progress state.
 * onCompletion reports completion, or closes the video if an error came first. controller,
 * audioManager and volumeObserver must be set before playback callbacks arrive.
 */
package app.player;

import ads.request.OfferUtils;
import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.provider.Settings;
import android.view.View;
import android.widget.VideoView;

import com.moat.analytics.mobile.pokk.ReactiveVideoTracker;
import com.tellalin.sdk.TellalinAdActivity;

import app.overlay.AdView2;
import control.AdEventListener;
import viewability.AdSessionHolder;
import listener.VolumeContentObserver;
import app.log.LogFileWriter;
import ads.omid.Extension;
import ads.omid.OmManager;
import viewability.AdSessionHolder;
import session.PlaybackCallback;
import ad.card.VideoAdPresenter;
import vibration.ProgressBarState;
import ads.tracking.AdEvent;
import ads.tracking.AdManager;
import ads.tracking.MoatListener;
import ads.tracking.MoatVideoListener;
import ads.tracking.AnalyticsTracker;
import types.AdType;
import types.VideoPlayerState;
import ads.vast.AdCampaign;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AdVideoView extends VideoView implements MediaPlayer.OnPreparedListener,
		MediaPlayer.OnInfoListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
		MediaPlayer.OnErrorListener {

	/**
	 * Every callback casts this to VideoAdPresenter, so any other AdEventListener implementation
	 * fails with ClassCastException.
	 */
	public AdEventListener controller;
	public AudioManager audioManager;
	/**
	 * Position in milliseconds, captured on pause and on completion; resume seeks to it.
	 */
	public int savedPosition;
	/**
	 * Music-stream volume written by VolumeObserver; it is restored to the stream when sound is
	 * enabled and on suspend.
	 */
	public int savedVolume;
	/**
	 * Only onWindowFocusChanged reads this field; every other callback goes through controller.
	 */
	public VideoAdPresenter presenter;
	/**
	 * Captured from the prepared, info and buffering callbacks and cleared in suspend.
	 */
	public MediaPlayer mediaPlayer;
	public VolumeContentObserver volumeObserver;
	/**
	 * Starts as NONE, so a first pause or resume only sets the state, with no tracking, timer or
	 * button change.
	 */
	public VideoPlayerState playerState = VideoPlayerState.VIDEO_PLAYER_NONE;
	public boolean soundEnabled = false;
	/**
	 * While true, pause and resume return at once; start clears it.
	 */
	public boolean completed = false;
	public boolean errorOccurred;

	public AdVideoView(Context context) {
		super(context);
		// Stays black until onPrepared switches the background to transparent.
		this.setBackgroundColor(Color.BLACK);
	}

	@Override
	public boolean onError(MediaPlayer player, int what, int extra) {

		// onCompletion reads this flag through the presenter's video view to decide whether to
		// close instead of reporting completion.
		errorOccurred = true;
		VideoAdPresenter adPresenter = (VideoAdPresenter) this.controller;
		adPresenter.adView.getTellalinVideoView().suspend();
		adPresenter.stopTimer();
		adPresenter.handleError();
		// Returning false makes MediaPlayer call onCompletion next, which sees errorOccurred and
		// closes the video.
		return false;

	}

	/**
	 * Any state other than PLAY or PAUSE, such as NONE, is ignored.
	 */
	public void setVideoPlayerState(VideoPlayerState state) {
		if (state == VideoPlayerState.VIDEO_PLAYER_PLAY) {
			resume();
		} else if (state == VideoPlayerState.VIDEO_PLAYER_PAUSE) {
			pause();
		}
	}

	public void setPresenter(VideoAdPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public boolean onInfo(MediaPlayer player, int what, int extra) {
		this.mediaPlayer = player;
		((VideoAdPresenter) this.controller).onInfoBuffering(what);
		// Returns false, leaving the info event unhandled for MediaPlayer.
		return false;
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {

		// presenter must be set before focus changes; gaining focus resumes playback and losing it
		// pauses.
		if (hasWindowFocus)
			this.presenter.resumeVideo();
		else
			this.presenter.pausePlayback();
	}

	@Override
	public void pause() {
		// Once playback has completed, pause does nothing, so savedPosition keeps the end
		// position.
		if (completed)
			return;
		super.pause();
		// The observer is unregistered while paused, so volume changes no longer reach the player.
		getContext().getContentResolver()
				.unregisterContentObserver(volumeObserver);
		savedPosition = getCurrentPosition();
		// Reports and the timer stop happen only when leaving PLAY; two pauses in a row report
		// once.
		if (playerState == VideoPlayerState.VIDEO_PLAYER_PLAY) {
			VideoAdPresenter adPresenter = (VideoAdPresenter) this.controller;
			if (!adPresenter.campaign.isTrackingDisabled()) {
				OmManager.getInstance().trackVideoEvent("pause", null);
				((AnalyticsTracker) AdManager.getInstance().tracker).reportEvent(adPresenter.context,
						AdEvent.PAUSED, adPresenter.getCurrentPosition2());
			}
			if (!adPresenter.adConfig.isFullScreen) {
				// In non-fullscreen mode the play button is set to state 2, the value resume sets
				// back to 1.
				adPresenter.adView.getScreenLayout().getOSPlayButton().setState(2);
			}
			adPresenter.stopTimer();
		}
		playerState = VideoPlayerState.VIDEO_PLAYER_PAUSE;
	}

	@Override
	public void resume() {
		if (completed)
			return;
		// Seeks before start so playback continues from where it paused; start also restarts the
		// countdown timer.
		seekTo(savedPosition);
		start();
		getContext().getContentResolver().registerContentObserver(
				Settings.System.CONTENT_URI, true, volumeObserver);
		// Reapplies the current mute choice to the player after resuming.
		setSoundEnabled(soundEnabled);
		// The resume report is sent only when coming from PAUSE, mirroring pause.
		if (playerState == VideoPlayerState.VIDEO_PLAYER_PAUSE) {
			VideoAdPresenter adPresenter = (VideoAdPresenter) this.controller;
			if (!adPresenter.campaign.isTrackingDisabled()) {
				OmManager.getInstance().trackVideoEvent("resume", null);
				((AnalyticsTracker) AdManager.getInstance().tracker).reportEvent(adPresenter.context,
						AdEvent.PLAYING, adPresenter.getCurrentPosition2());
			}
			if (!adPresenter.adConfig.isFullScreen) {
				adPresenter.adView.getScreenLayout().getOSPlayButton().setState(1);
			}
		}
		playerState = VideoPlayerState.VIDEO_PLAYER_PLAY;
	}

	@Override
	public void start() {
		super.start();
		// Clearing completed after super.start lets pause and resume work again on a replay.
		completed = false;
		VideoAdPresenter adPresenter = (VideoAdPresenter) this.controller;
		try {
			// The timer gets the remaining time; for example, a duration of 30000 at position
			// 12000 gives 18000.
			adPresenter.startTimer(adPresenter.getDuration2() - adPresenter.getCurrentPosition2(), 3);
			// 8 is View.GONE, which hides the view tagged as the buffer progress bar.
			adPresenter.setViewVisibility("tellalin_tag_buffer_progress_bar", 8);
		} catch (Throwable e) {
			LogFileWriter.logException("", e);
			// Fall back to the end card when the playback UI cannot be updated
			((TellalinAdActivity) adPresenter.context).showAdScreen(AdType.AD_TYPE_END_CARD, false);
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// Set first so that pause or resume calls made during completion return early.
		completed = true;
		savedPosition = getCurrentPosition();
		VideoAdPresenter adPresenter = (VideoAdPresenter) this.controller;
		// When the error flag is set, the video closes without any COMPLETE report.
		if (adPresenter.adView.getTellalinVideoView().errorOccurred) {
			adPresenter.closeVideo(false, false);
		} else {
			if (!adPresenter.campaign.isTrackingDisabled()) {
				((AnalyticsTracker) AdManager.getInstance().tracker).reportEvent(adPresenter.context,
						AdEvent.COMPLETE, adPresenter.getDuration2());
			}
			// In fullscreen the finished video is hidden and suspended, and suspend also restores
			// the saved volume.
			if (adPresenter.adConfig.isFullScreen) {
				adPresenter.adView.getTellalinVideoView().setVisibility(View.GONE);
				adPresenter.adView.getTellalinVideoView().suspend();
			}
			if (!adPresenter.campaign.isTrackingDisabled()) {
				OmManager.getInstance().trackVideoEvent("complete", null);
			}
			adPresenter.stopTimer();
			// The timer is stopped before the presenter is told the video finished.
			adPresenter.onVideoComplete();
		}
	}

	public void setSoundEnabled(boolean enabled) {
		try {
			if (enabled) {
				// soundEnabled is updated before the player is touched, so a later resume still
				// reapplies the choice if setVolume throws here.
				soundEnabled = true;
				// A null mediaPlayer, before prepare or after suspend, throws here and is only
				// logged as "Mute Failed".
				mediaPlayer.setVolume(1f, 1f);
				// Unmuting also restores the saved music-stream volume, with no UI flag.
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
						savedVolume, 0);
			} else {
				soundEnabled = false;
				mediaPlayer.setVolume(0, 0);
			}
		} catch (Throwable e) {
			LogFileWriter.logError("Mute Failed");
		}
	}

	@Override
	public void onBufferingUpdate(MediaPlayer player, int buffered) {
		// buffered is the buffered percentage, from 0 to 100, passed straight to the presenter.
		this.mediaPlayer = player;
		((VideoAdPresenter) this.controller).onBufferingChanged(buffered);
	}

	@Override
	public void onPrepared(MediaPlayer player) {

		this.mediaPlayer = player;
		VideoAdPresenter adPresenter = (VideoAdPresenter) this.controller;
		// With tracking disabled, no OM or Moat setup or events happen.
		if (!adPresenter.campaign.isTrackingDisabled()) {
			// Report the prepared video to the OM and Moat trackers
			OmManager omManager = OmManager.getInstance();
			AdVideoView tellalinVideoView = adPresenter.adView.getTellalinVideoView();
			List<Extension> extensions = adPresenter.campaign.getExtensions();
			ArrayList<View> subViews = adPresenter.adView.getSubViews();
			// The native OM session is set up only when the SDK is available and enabled, but the
			// events below are sent in either case.
			if (OmManager.isOmSdkAvailable() && omManager.enabled) {
				omManager.setUpNative(tellalinVideoView, extensions, subViews, true);
			}
			HashMap<String, Object> loadedParams = new HashMap<>();
			loadedParams.put("is_skippable", adPresenter.isSkippable());
			loadedParams.put("skip_offset", adPresenter.campaign.getSkipOffset());
			OmManager.getInstance().trackVideoEvent("loaded", loadedParams);
			HashMap<String, Object> startParams = new HashMap<>();
			startParams.put("duration", adPresenter.getDuration2());
			// The start event always reports volume 1, whatever the mute state.
			startParams.put("volume", 1);
			OmManager.getInstance().trackVideoEvent("start", startParams);
			HashMap<String, Object> stateParams = new HashMap<>();
			// The player state is always reported as fullscreen.
			stateParams.put("playerStateChange", "player_state_fullscreen");
			OmManager.getInstance().trackVideoEvent("playerStateChange", stateParams);
			AnalyticsTracker videoTracker = (AnalyticsTracker) AdManager.getInstance().tracker;
			AdView2 adLayout = adPresenter.adView;
			AdCampaign campaign = adPresenter.campaign;
			// Duration in milliseconds, as given to Moat.
			int duration = player.getDuration();
			if (campaign != null) {
				// skipMoatTracking resets videoPrepared; otherwise, once videoPrepared is true, a
				// later prepare does not track again.
				if (campaign.skipMoatTracking) {
					videoTracker.videoPrepared = false;
				} else if (videoTracker.enabled && OfferUtils.isNotEmpty(campaign.getMoatData()) && !videoTracker.videoPrepared) {
					ReactiveVideoTracker reactiveTracker = videoTracker.videoTracker;
					if (reactiveTracker != null) {
						try {
							reactiveTracker.setListener(new MoatListener());
							// videoPrepared holds the result of trackVideoAd, so a false lets a
							// later prepare try again.
							videoTracker.videoPrepared = videoTracker.videoTracker.trackVideoAd(campaign.getMoatAdIds(), duration, adLayout);
							videoTracker.videoTracker.setVideoListener(new MoatVideoListener());
							LogFileWriter.logDebug("Moat Ad Tracking : " + videoTracker.videoPrepared);
						} catch (Throwable e) {
							LogFileWriter.logException("Moat Ad Tracker Failed", e);
						}
					}
				}
			}
		}
		// Scales by the aspect ratio; for example, 1920x1080 gives 1.777.
		adPresenter.adView.applyScale((float) player.getVideoWidth() / player.getVideoHeight(), false);
		adPresenter.resumeVideo();
		PlaybackCallback playbackSession = adPresenter.callback;
		if (playbackSession != null) {
			// The presenter's playback callback is attached to the shared AdSessionHolder, if one
			// exists.
			AdSessionHolder sessionListener = AdSessionHolder.instance;
			if (sessionListener != null) {
				AdSessionHolder holder = (AdSessionHolder) sessionListener;
				holder.session = playbackSession;
				// currentState is recomputed only after the session is assigned.
				holder.currentState = holder.getCurrentState();
			}
		}
		adPresenter.onVideoPrepared();
		// The progress bar's maximum is set to the duration, so progress is measured in the same
		// units as the position.
		adPresenter.adView.getScreenLayout().getTellalinVideoProgressBar().setMax(adPresenter.getDuration2());
		ProgressBarState progressState = adPresenter.emotionHelper;
		if (progressState != null) {
			// A weak reference keeps the progress state from holding the player alive.
			progressState.mediaPlayerRef = new WeakReference<>(player);
			progressState.playing = true;
		}
		// Once the video is prepared, the black background gives way to the video surface.
		setBackgroundColor(Color.TRANSPARENT);

	}

	@Override
	public void stopPlayback() {

		super.stopPlayback();
	}

	@Override
	public void suspend() {
		// Restores the music-stream volume before releasing playback.
		if (audioManager != null) {
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
					savedVolume, 0);
		}
		// Clearing mediaPlayer makes later volume calls fail inside their try blocks instead of
		// reaching a released player.
		mediaPlayer = null;
		super.suspend();
	}

}

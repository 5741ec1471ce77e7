/*
 * Mirrors the system music-stream volume into an AdVideoView. It reads the current stream volume,
 * stores it as savedVolume, mutes or unmutes the player and updates both soundEnabled and the
 * presenter's mute state.
 */
package app.player;

import android.media.AudioManager;
import android.media.MediaPlayer;

import listener.VolumeContentObserver;
import app.log.LogFileWriter;
import ad.card.VideoAdPresenter;

public class VolumeObserver implements VolumeContentObserver.Callback {

	public final AdVideoView videoView;

	public VolumeObserver(AdVideoView videoView) {
		this.videoView = videoView;
	}

	@Override
	public void syncMuteState() {
		try {
			int currentVolume;
			MediaPlayer player;

			// Without an audioManager the call returns and changes nothing.
			if (videoView.audioManager != null) {
				this.videoView.savedVolume = this.videoView.audioManager
						.getStreamVolume(AudioManager.STREAM_MUSIC);
				LogFileWriter.logInfo("Audio Current value "
						+ this.videoView.savedVolume);
				currentVolume = this.videoView.savedVolume;
			} else {
				return;
			}

			// Any positive volume unmutes the player, and exactly zero mutes it.
			if (currentVolume > 0) {
				LogFileWriter.logDebug("UnMute The Player");
				player = this.videoView.mediaPlayer;
				if (player != null) {
					player.setVolume(1.0F, 1.0F);
				}
				this.videoView.soundEnabled = true;
				((VideoAdPresenter) this.videoView.controller).setMuted(true);

			} else if (currentVolume == 0) {
				LogFileWriter.logDebug("Mute The Player");
				player = this.videoView.mediaPlayer;
				if (player != null) {
					player.setVolume(0.0F, 0.0F);
				}

				this.videoView.soundEnabled = false;
				((VideoAdPresenter) this.videoView.controller).setMuted(false);
			}

		} catch (Exception e) {

			// Every exception, including a failed cast of controller, is only logged.
			LogFileWriter.logException("Setting observer failed", e);
		}
	}
}

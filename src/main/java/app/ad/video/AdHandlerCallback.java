/*
 * Reacts to device volume changes reported by the settings observer that AdPresenter registers
 * while its host is resumed. It reads the music stream volume and mutes or unmutes the presenter's
 * player to match, then updates the presenter's mute flag and audio toggle.
 */
package app.ad.video;

import android.media.AudioManager;

import app.log.LogFileWriter;
import listener.VolumeContentObserver;

public class AdHandlerCallback implements VolumeContentObserver.SettingsObserverCallback {

    public final AdPresenter adPresenter;

    public AdHandlerCallback(AdPresenter adPresenter) {
        this.adPresenter = adPresenter;
    }

    @Override
    public void onVolumeChanged() {
        AdPresenter presenter = adPresenter;
        try {
            AudioManager manager = presenter.audioManager;
            if (manager != null) {
                // The reading is stored as savedVolume, so closing the video later writes this
                // value back; for example a reading of 7 unmutes the player at full player volume.
                presenter.savedVolume = manager.getStreamVolume(AudioManager.STREAM_MUSIC);
                LogFileWriter.logInfo("Audio Current value " + presenter.savedVolume);
                int volume = presenter.savedVolume;
                boolean muted = false;
                if (volume > 0) {
                    LogFileWriter.logDebug("UnMute The Player");
                    presenter.setPlayerVolume(1, 1);
                    presenter.muted = false;
                } else {
                    // Only exactly zero mutes; any other non-positive reading returns before the
                    // toggle is updated.
                    if (volume != 0) {
                        return;
                    }
                    LogFileWriter.logDebug("Mute The Player");
                    presenter.setPlayerVolume(0, 0);
                    presenter.muted = true;
                    muted = true;
                }
                presenter.updateAudioButton(muted);
            }
        } catch (Exception e) {
            LogFileWriter.logException("Setting observer failed", e);
        }
    }
}

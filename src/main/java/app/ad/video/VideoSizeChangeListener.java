/*
 * Passes each new video width and height to the host's 360 renderer so its texture is resized; the
 * host's vrLibrary must already be built.
 */
package app.ad.video;

import android.media.MediaPlayer;

public class VideoSizeChangeListener implements MediaPlayer.OnVideoSizeChangedListener {

    public final AdPresenter host;

    public VideoSizeChangeListener(AdPresenter host) {
        this.host = host;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
        host.vrLibrary.onTextureResize(width, height);
    }
}

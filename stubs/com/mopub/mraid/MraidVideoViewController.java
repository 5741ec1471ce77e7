/* Stand-in for MoPub (an ad service, not rebuilt) (not served): only the members app/mraid/ui uses (minified names as that code has them). */
package com.mopub.mraid;

/** Plays an MRAID ad's video: its listener (c) hears when it is done. */
public class MraidVideoViewController {
    public interface BaseVideoViewControllerListener {
        void onFinish();
    }

    public final BaseVideoViewControllerListener c;

    public MraidVideoViewController(BaseVideoViewControllerListener c) {
        this.c = c;
    }
}

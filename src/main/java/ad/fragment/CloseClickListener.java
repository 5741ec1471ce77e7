/*
 * Click handler for VideoAdFragment2's close button. A click closes the ad as not completed.
 */
package ad.fragment;

import android.view.View;

public class CloseClickListener implements View.OnClickListener {

    public final VideoAdFragment2 fragment;

    public CloseClickListener(VideoAdFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.closeAd(false);
    }
}

/*
 * Click listener that calls onFinish on the object held in the video controller's c field,
 * ignoring which view was clicked.
 */
package app.mraid.ui;

import android.view.View;

import com.mopub.mraid.MraidVideoViewController;

public class MraidVideoFinishListener implements View.OnClickListener {
    public final MraidVideoViewController controller;
    public MraidVideoFinishListener(MraidVideoViewController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        controller.c.onFinish();
    }
}

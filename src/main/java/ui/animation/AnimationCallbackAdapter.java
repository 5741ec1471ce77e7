/*
 * Implements every animation callback as an empty method, so subclasses override only those they
 * need.
 */
package ui.animation;

import android.view.View;

public class AnimationCallbackAdapter implements AnimationCallback {
    @Override
    public void onStart(View view) {

    }

    @Override
    public void onEnd(View view) {

    }

    @Override
    public void onCancel(View view) {

    }
}

/*
 * Receives start, end and cancel notifications for an animated view.
 */
package ui.animation;

import android.view.View;

public interface AnimationCallback {
    void onStart(View view);

    void onEnd(View view);

    void onCancel(View view);
}

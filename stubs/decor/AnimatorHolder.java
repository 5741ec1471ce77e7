/* Stand-in for appcompat's action bar update listener (an anonymous class there, not served by this name): the callback ui/animation/ViewAnimatorWrapper expects. */
package decor;

import android.view.View;

/** Redraws the action bar container's parent on each frame of its animation. */
public class AnimatorHolder implements ui.animation.UpdateCallback {
    /** The action bar: its container view. */
    public static class Owner {
        public final View container;

        public Owner(View container) {
            this.container = container;
        }
    }

    public final Owner owner;

    public AnimatorHolder(Owner owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(View view) {
        ((View) owner.container.getParent()).invalidate();
    }
}

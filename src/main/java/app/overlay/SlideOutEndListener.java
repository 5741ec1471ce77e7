/*
 * Chains a slide-out into a slide-in. When the animation starts, the target view is hidden; when
 * it ends, the other view is hidden, the owner's cached slide-out animation is cleared and the
 * target view is slid back in from the right through the owner.
 */
package app.overlay;

import android.view.View;
import android.view.animation.Animation;

/**
 * run animation after slide out finish
 */
public class SlideOutEndListener implements Animation.AnimationListener
{
    public final AdView2 owner;
    public final View targetView;
    public final View otherView;

    public SlideOutEndListener(AdView2 owner, View targetView, View otherViewV)
    {
        this.owner = owner;
        this.targetView = targetView;
        this.otherView = otherViewV;
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
        targetView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        otherView.setVisibility(View.GONE);
        // Clearing the field makes the owner's next slideOutToRight create a fresh animation
        // instead of reusing the one this listener is attached to.
        owner.slideOutAnim = null;

        owner.slideInFromRight(targetView);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

}

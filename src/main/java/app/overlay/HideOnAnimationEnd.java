/*
 * Sets the given view to GONE when the animation it listens to ends; the start and repeat
 * callbacks do nothing.
 */
package app.overlay;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hide an object after Animation end
 */
public class HideOnAnimationEnd implements Animation.AnimationListener
{
    public final View view;

    public HideOnAnimationEnd(View view)
    {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        view.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
    }
}

/*
 * Chains ViewPropertyAnimator settings onto a view held through a weak reference, so the wrapper
 * does not keep the view alive. Once the view is gone, every setter does nothing and still returns
 * this, keeping call chains intact. Listener methods adapt animator events into AnimationCallback
 * calls and per-frame invalidation.
 */
package ui.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;

import java.lang.ref.WeakReference;

import decor.AnimatorHolder;

public final class ViewAnimatorWrapper {
    public WeakReference<View> viewRef;

    public ViewAnimatorWrapper(View view) {
        this.viewRef = new WeakReference<>(view);
    }

    public ViewAnimatorWrapper setAlpha(float value) {
        View view = this.viewRef.get();
        if (view == null) {
            return this;
        }
        view.animate().alpha(value);
        return this;
    }

    /**
     * Does nothing if the view has already been collected.
     */
    public void cancel() {
        View view = this.viewRef.get();
        if (view == null) {
            return;
        }
        view.animate().cancel();
    }

    public ViewAnimatorWrapper setDuration(final long duration) {
        View view = this.viewRef.get();
        if (view == null) {
            return this;
        }
        view.animate().setDuration(duration);
        return this;
    }

    public ViewAnimatorWrapper setAnimationCallback(final AnimationCallback callback) {
        View view = this.viewRef.get();
        if (view == null) {
            return this;
        }
        attachListener(view, callback);
        return this;
    }

    /**
     * A null callback removes any listener set earlier on the view's animator; otherwise each
     * event passes the view, not the Animator, to the callback.
     */
    public final void attachListener(final View view, AnimationCallback callback) {
        if (callback == null) {
            view.animate().setListener(null);
        } else {
            view.animate().setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    callback.onStart(view);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    callback.onEnd(view);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    callback.onCancel(view);
                }
            });
        }
    }

    /**
     * Null removes the update listener. A non-null callback must be an AnimatorHolder, since every
     * frame casts it and invalidates the parent of its owner's container.
     */
    public ViewAnimatorWrapper setUpdateCallback(final UpdateCallback callback) {
        View view = this.viewRef.get();
        if (view == null) {
            return this;
        }
        ValueAnimator.AnimatorUpdateListener animatorUpdateListener = null;
        if (callback != null) {
            animatorUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    ((View) ((AnimatorHolder) callback).owner.container.getParent()).invalidate();
                }
            };
        }
        view.animate().setUpdateListener(animatorUpdateListener);
        return this;
    }

    public ViewAnimatorWrapper translateY(float value) {
        View view = this.viewRef.get();
        if (view == null) {
            return this;
        }
        view.animate().translationY(value);
        return this;
    }
}

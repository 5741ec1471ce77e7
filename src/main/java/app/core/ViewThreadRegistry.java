package app.core;

import android.app.Activity;
import android.opengl.GLSurfaceView;

import javax.annotation.concurrent.ThreadSafe;

@ThreadSafe
public final class ViewThreadRegistry {

	/** Returns the tracked activity, or {@link CurrentActivity#getCurrentActivity()} if none is set. */
	public static Activity currentActivity() {
		// A paused activity held by CurrentActivity takes precedence over the current activity.
		final Activity activity = CurrentActivity.pausedActivities.get();
		return activity == null ? CurrentActivity.getCurrentActivity() : activity;
	}

	// Queues runnables on the registered GL view, if there is one
	public static final FeedbackListener queueRunner = new FeedbackListener() {
		@Override
		public final boolean post(final Runnable runnable) {
			// Returns false when no GL view is registered, so the caller can run the runnable some
			// other way.
			final GLSurfaceView glView = glViewHolder.get();
			if (glView != null) {
				glView.queueEvent(runnable);
				return true;
			}
			return false;
		}
	};

	public static final ValueHolder<GLSurfaceView> glViewHolder = new ValueHolder<>();
	public static final ValueHolder<Thread> threadHolder = new ValueHolder<>();
}

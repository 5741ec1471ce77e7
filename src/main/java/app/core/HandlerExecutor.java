/*
 * Forwards each posted runnable to the wrapped Android Handler and returns whether the handler
 * queued it.
 */
package app.core;

import android.os.Handler;

/**
 * Posts runnables to a {@link android.os.Handler}.
 */
public final class HandlerExecutor implements FeedbackListener {

	public final Handler handler;

	public HandlerExecutor(Handler handler) {
		this.handler = handler;
	}

	
	@Override
	public boolean post(Runnable r) {
		return handler.post(r);
	}



}

package app.core;

import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/** Creates proxies that forward void method calls made from other threads to the creating thread's looper, the GL thread or the main thread. */
public final class MainThreadProxy {
	public static final class MainThreadHandler implements InvocationHandler {
		public final Object target;
		public final Thread creatorThread;
		public final Looper looper;

		public MainThreadHandler(final Object target, final Thread creatorThread, final Looper looper) {
			this.target = target;
			this.creatorThread = creatorThread;
			this.looper = looper;
		}

		@Override public final Object invoke(final Object proxy, final Method method, final Object[] args) throws IllegalAccessException, InvocationTargetException {
			// Calls made on the creating thread run synchronously, so only there can a non-void
			// result be returned.
			if (creatorThread == Thread.currentThread()) { return method.invoke(target, args); }

			// Calls from any other thread are deferred and leave no result to return, so non-void
			// methods are refused instead of silently yielding null.
			if (!method.getReturnType().equals(Void.TYPE)) { throw new UnsupportedOperationException("method not return void: " + method.getName()); }

			final Runnable methodCall = new Runnable() {
				@Override public final void run() {
					// No caller is waiting on the deferred call, so its exceptions go to
					// ErrorReporter.
					try { method.invoke(target, args); }
					catch (final IllegalArgumentException e) { ErrorReporter.rethrow(e); }
					catch (final IllegalAccessException e) { ErrorReporter.rethrow(e); }
					catch (final InvocationTargetException e) { ErrorReporter.rethrow(e); }
				}
			};

			// Post to the creator thread's looper, if it has one
			if (looper != null && new Handler(looper).post(methodCall)) { return null; }

			// If the creator is the registered GL thread, queue the call on the GL view
			if (creatorThread == ViewThreadRegistry.threadHolder.get()) {
				final GLSurfaceView glView = ViewThreadRegistry.glViewHolder.get();
				if (glView != null) {
					glView.queueEvent(methodCall);
					return null;
				}
			}

			// Otherwise, post to the main thread
			final Looper mainLooper = Looper.getMainLooper();
			// Handler.post returns false once the looper is quitting; the call then runs directly
			// on the calling thread.
			if (mainLooper != null && new Handler(mainLooper).post(methodCall)) { return null; }

			// Last resort: invoke directly on the calling thread
			return method.invoke(target, args);
		}
	}

	/**
	 * Records the calling thread and its looper. Looper.myLooper() is null on a thread without a
	 * looper, which leaves only the GL-view and main-thread routes.
	 */
	public static <T> T newMainThreadProxy(final T target, final Class<T> proxyType) {
		return proxyType.cast(Proxy.newProxyInstance(proxyType.getClassLoader(), new Class<?>[] { proxyType },
				new MainThreadHandler(target, Thread.currentThread(), Looper.myLooper())));
	}
}

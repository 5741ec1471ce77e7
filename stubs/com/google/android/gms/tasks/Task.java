/* Stand-in for Google Play services Tasks (play-services-tasks, not served): a small working replacement. */
package com.google.android.gms.tasks;

import android.app.Activity;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;

/** A result that comes later: listeners run on their executor once it is set. */
public class Task<TResult> {
    private final Object lock = new Object();
    private final CountDownLatch done = new CountDownLatch(1);
    private final List<Runnable> pending = new ArrayList<>();
    private boolean complete;
    private TResult result;
    private Exception exception;

    public boolean isSuccessful() { synchronized (lock) { return complete && exception == null; } }
    public Exception getException() { synchronized (lock) { return exception; } }

    public TResult getResult() {
        synchronized (lock) {
            if (!complete) throw new IllegalStateException("Task is not yet complete");
            if (exception != null) throw new RuntimeExecutionException(exception);
            return result;
        }
    }

    /**
     * The activity is ignored, so the listener stays registered for good. Play services removes a
     * listener tied to an activity when that activity stops. Both run it on the main thread.
     */
    public Task<TResult> addOnCompleteListener(Activity activity, OnCompleteListener<? super TResult> listener) {
        return addOnCompleteListener(TaskExecutors.MAIN_THREAD, listener);
    }

    @SuppressWarnings("unchecked")
    public Task<TResult> addOnCompleteListener(Executor executor, OnCompleteListener<? super TResult> listener) {
        OnCompleteListener<TResult> typed = (OnCompleteListener<TResult>) listener;
        return whenDone(executor, () -> typed.onComplete(this));
    }

    public Task<TResult> addOnSuccessListener(Executor executor, OnSuccessListener<? super TResult> listener) {
        return whenDone(executor, () -> { if (isSuccessful()) listener.onSuccess(result); });
    }

    public Task<TResult> addOnFailureListener(Executor executor, OnFailureListener listener) {
        return whenDone(executor, () -> { if (!isSuccessful()) listener.onFailure(exception); });
    }

    /** The task the continuation returns, once this one is done. */
    public <R> Task<R> continueWithTask(Executor executor, Continuation<TResult, Task<R>> continuation) {
        TaskCompletionSource<R> source = new TaskCompletionSource<>();
        whenDone(executor, () -> {
            try {
                continuation.then(this).addOnCompleteListener(Runnable::run, t -> {
                    if (t.isSuccessful()) source.setResult(t.getResult()); else source.setException(t.getException());
                });
            } catch (Exception e) {
                source.setException(e);
            }
        });
        return source.getTask();
    }

    private Task<TResult> whenDone(Executor executor, Runnable action) {
        Runnable run = () -> executor.execute(action);
        synchronized (lock) {
            if (!complete) { pending.add(run); return this; }
        }
        run.run();
        return this;
    }

    boolean finish(TResult value, Exception failure) {
        List<Runnable> toRun;
        synchronized (lock) {
            if (complete) return false;
            complete = true;
            result = value;
            exception = failure;
            toRun = new ArrayList<>(pending);
            pending.clear();
        }
        done.countDown();
        for (Runnable r : toRun) r.run();
        return true;
    }

    void await() throws InterruptedException { done.await(); }

    boolean await(long timeout, java.util.concurrent.TimeUnit unit) throws InterruptedException {
        return done.await(timeout, unit);
    }
}

/* Stand-in for Google Play services Tasks (play-services-tasks, not served): a small working replacement. */
package com.google.android.gms.tasks;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class Tasks {
    private Tasks() {}

    public static <T> Task<T> forResult(T result) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        source.setResult(result);
        return source.getTask();
    }

    public static <T> Task<T> forException(Exception e) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        source.setException(e);
        return source.getTask();
    }

    /**
     * Play services throws IllegalStateException when await runs on the main thread; this stub
     * just blocks that thread.
     */
    public static <T> T await(Task<T> task) throws ExecutionException, InterruptedException {
        task.await();
        return outcome(task);
    }

    public static <T> T await(Task<T> task, long timeout, TimeUnit unit)
            throws ExecutionException, InterruptedException, TimeoutException {
        if (!task.await(timeout, unit)) throw new TimeoutException("Timed out waiting for Task");
        return outcome(task);
    }

    private static <T> T outcome(Task<T> task) throws ExecutionException {
        if (task.isSuccessful()) return task.getResult();
        throw new ExecutionException(task.getException());
    }
}

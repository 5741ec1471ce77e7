/*
 * Process-wide executor that forwards every call to a replaceable delegate, a DefaultExecutor by
 * default. The static executor field adapts this to java.util.concurrent.Executor. It resolves the
 * singleton and its current delegate on each call, so a swapped delegate applies to later
 * commands.
 */
package executor;

import java.util.concurrent.Executor;

public class TaskExecutor extends ExecutorBase {
    public static final Executor executor = new Executor() {
        @Override
        public void execute(Runnable command) {
            getInstance().delegate.execute2(command);
        }
    };

    public static volatile TaskExecutor instance;

    public ExecutorBase delegate = new DefaultExecutor();

    /**
     * Double-checked locking: the volatile field lets other threads see a fully published
     * instance, and the lock ensures only one instance is created.
     */
    public static TaskExecutor getInstance() {
        if (instance != null) {
            return instance;
        }

        synchronized (TaskExecutor.class) {
            if (instance == null) {
                instance = new TaskExecutor();
            }
        }

        return instance;
    }

    public TaskExecutor() {
        super(0);
    }

    @Override
    public void execute2(Runnable command) {
        delegate.execute2(command);
    }

    @Override
    public boolean isMainThread() {
        return delegate.isMainThread();
    }

    @Override
    public void postToMainThread(Runnable command) {
        delegate.postToMainThread(command);
    }
}

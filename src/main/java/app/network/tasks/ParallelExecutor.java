package app.network.tasks;

import java.util.concurrent.Executor;

/** Runs each task on a thread of its own. */
public class ParallelExecutor implements Executor {
    @Override
    public void execute(Runnable command) {
        // Nothing is pooled or limited: each task gets its own new thread.
        new Thread(command).start();
    }
}

/*
 * Every caller shares one fixed pool, which runs tasks in submission order on a single thread.
 */
package app.network.tasks;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** The shared queue that runs tasks one after another. */
public class SerialExecutor implements Executor {
    /**
     * Static fields initialise in order, so instance is built with a pool of 1; changing this
     * later affects only new executors.
     */
    public static int poolSize = 1;
    public static SerialExecutor instance = new SerialExecutor();

    private final ThreadPoolExecutor pool = new ThreadPoolExecutor(poolSize, poolSize, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());

    @Override
    public void execute(Runnable command) {
        pool.execute(command);
    }
}

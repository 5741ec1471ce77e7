/* Stand-in for Firebase Remote Config internals (not served): only the members that the merged lambda classes in app/core3 and app/worker call or override. */
package listeners;

import config.RemoteConfigRegistry;
import java.util.concurrent.ExecutorService;

/** Runs the fetch factory's work on its executor. */
public final class ExecutorListener implements Runnable {
    private final ExecutorService executor;
    private final RemoteConfigRegistry.FetchTaskFactory factory;

    public ExecutorListener(ExecutorService executor, RemoteConfigRegistry.FetchTaskFactory factory) {
        this.executor = executor;
        this.factory = factory;
    }

    @Override
    public void run() { executor.execute(() -> factory.submit(null)); }
}

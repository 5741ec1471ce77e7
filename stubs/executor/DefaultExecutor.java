/* Stand-in for androidx.arch.core's DefaultTaskExecutor under the copied base type ExecutorBase: it hands the work to the served one. */
package executor;

import androidx.arch.core.executor.DefaultTaskExecutor;

public class DefaultExecutor extends ExecutorBase {
    private final DefaultTaskExecutor served = new DefaultTaskExecutor();

    public DefaultExecutor() { super(0); }

    @Override public void execute2(Runnable command) { served.executeOnDiskIO(command); }

    @Override public boolean isMainThread() { return served.isMainThread(); }

    @Override public void postToMainThread(Runnable command) { served.postToMainThread(command); }
}

/*
 * Abstract contract for running a command, checking for the main thread and posting a command to
 * it; the constructor ignores its argument.
 */
package executor;

public abstract class ExecutorBase {
    public ExecutorBase(int unused) {
    }

    public abstract void execute2(Runnable command);

    public abstract boolean isMainThread();

    public abstract void postToMainThread(Runnable command);
}

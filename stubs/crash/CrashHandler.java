/* Stand-in for an ad library's crash handler (not served): what app/core4/WorkerThread sets on its thread. */
package crash;

/** Logs what a worker thread throws. */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        android.util.Log.e("CrashHandler", "uncaught in " + thread.getName(), throwable);
    }
}

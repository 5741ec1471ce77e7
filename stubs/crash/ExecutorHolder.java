/* Stand-in for Firebase Crashlytics internals (not served): only the members that the merged lambda classes in app/core3 and app/worker call or override. */
package crash;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ExecutorHolder {
    private ExecutorHolder() {}

    public static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
}

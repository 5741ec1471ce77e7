/* Stand-in for Play services' cloud messaging RPC (not served): the members app/signal/ResultHandler uses. */
package com.google.android.gms.cloudmessaging;

import android.os.Bundle;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/** Sends a bundle to the messaging service (b); without the service here, nothing comes back. */
public class Rpc {
    /** Gives the task through as it is. */
    public static final class DirectExecutor implements Continuation<Bundle, Task<Bundle>> {
        public static final DirectExecutor INSTANCE = new DirectExecutor();

        @Override
        public Task<Bundle> then(Task<Bundle> task) {
            return task;
        }
    }

    public Task<Bundle> b(Bundle data) {
        // Nothing is sent; the task always finishes with null, unlike the real Rpc.
        return Tasks.forResult(null);
    }
}

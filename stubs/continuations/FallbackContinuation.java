/* Stand-in for Firebase Messaging's continuation (not served) under the renamed name data/store/AdAdapter2 uses. */
package continuations;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

/** Gives a failed send's task back as a result of -1. */
public final class FallbackContinuation implements Continuation<Integer, Task<Integer>> {
    public static final FallbackContinuation INSTANCE = new FallbackContinuation();

    @Override
    public Task<Integer> then(Task<Integer> task) {
        return com.google.android.gms.tasks.Tasks.forResult(task.isSuccessful() ? task.getResult() : -1);
    }
}

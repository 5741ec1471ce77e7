/* Stand-in for Google Play services Tasks (play-services-tasks, not served): a small working replacement. */
package com.google.android.gms.tasks;

public interface Continuation<TResult, TContinuationResult> {
    TContinuationResult then(Task<TResult> task) throws Exception;
}

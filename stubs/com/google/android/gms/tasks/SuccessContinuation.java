/* Stand-in for Google Play services Tasks (play-services-tasks, not served): a small working replacement. */
package com.google.android.gms.tasks;

public interface SuccessContinuation<TResult, TContinuationResult> {
    Task<TContinuationResult> then(TResult result) throws Exception;
}

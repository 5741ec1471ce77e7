/* Stand-in for Google Play services Tasks (play-services-tasks, not served): a small working replacement. */
package com.google.android.gms.tasks;

public class RuntimeExecutionException extends RuntimeException {
    public RuntimeExecutionException(Throwable cause) { super(cause); }
}

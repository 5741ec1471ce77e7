/* Stand-in for Google Play services Tasks (play-services-tasks, not served): a small working replacement. */
package com.google.android.gms.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}

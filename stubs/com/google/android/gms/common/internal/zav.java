/* Stand-in for Play services base and sign-in (not served; minified names): only the members app/tasks/TaskRunnable uses. */
package com.google.android.gms.common.internal;

import com.google.android.gms.common.ConnectionResult;

/** An account resolution: its result (c) and account accessor (n0). */
public class zav {
    public ConnectionResult c;
    public Object accessor;

    public Object n0() {
        return accessor;
    }
}

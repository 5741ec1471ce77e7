/* Stand-in for Play services base and sign-in (not served; minified names): only the members app/tasks/TaskRunnable uses. */
package com.google.android.gms.signin.internal;

import com.google.android.gms.common.ConnectionResult;

/** A sign-in answer: its result (b) and account resolution (c). */
public class zak {
    public ConnectionResult b;
    public com.google.android.gms.common.internal.zav c;
}

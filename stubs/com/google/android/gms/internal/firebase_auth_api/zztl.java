/* Stand-in for Firebase Auth internals (minified, not served): the members app/signal/ResultHandler uses. */
package com.google.android.gms.internal.firebase_auth_api;

import android.os.RemoteException;

/** A call's answer channel (a) and its logger (b). */
public class zztl {
    public interface Channel {
        void zzg() throws RemoteException;
    }

    public final Channel a;
    public com.google.android.gms.common.api.Status failure;

    /** Answers with a failure status. */
    public void d(com.google.android.gms.common.api.Status status) {
        failure = status;
    }

    public final com.google.android.gms.common.logging.Logger b;

    public zztl(Channel a, com.google.android.gms.common.logging.Logger b) {
        this.a = a;
        this.b = b;
    }
}

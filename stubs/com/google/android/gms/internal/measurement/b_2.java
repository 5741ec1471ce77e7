/* Stand-in for Play services measurement (inside an unserved build; minified names): only the members app/support and k6 use or override. */
package com.google.android.gms.internal.measurement;

import android.os.RemoteException;

/** A task the client runs against its service (minified): a is the wall clock, b the uptime at creation. */
public abstract class b_2 implements Runnable {
    public final long a;
    public final long b;
    public final boolean c;
    public final zzee measurement;

    public b_2(zzee measurement, boolean c) {
        this.measurement = measurement;
        this.a = System.currentTimeMillis();
        this.b = android.os.SystemClock.elapsedRealtime();
        this.c = c;
    }

    public abstract void a() throws RemoteException;

    /** Runs when the task can't reach the service. */
    public void b() {
    }

    @Override
    public void run() {
        try {
            a();
        } catch (RemoteException | RuntimeException e) {
            b();
        }
    }
}

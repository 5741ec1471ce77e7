/* Stand-in for Play services base (not served; minified names): only the members app/ui/TaggedDelegate uses. */
package com.google.android.gms.common.api.internal;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/** A compound client connection (minified): its lock (l), hint (h), result (i), second client (j) and callbacks. */
public class i_2 {
    public interface Client {
        boolean o0();
    }

    public interface Suspender {
        void l(int cause, boolean byClient);
    }

    public interface Callbacks {
        void onConnectionSuspended(int cause);
    }

    public final Lock l = new ReentrantLock();
    public Bundle h;
    public ConnectionResult i;
    public Client j;
    public boolean k;
    public Suspender b;
    public Callbacks d;
    public int checks;

    /** Checks whether both clients are connected. */
    public static void i(i_2 connection) {
        connection.checks++;
    }
}

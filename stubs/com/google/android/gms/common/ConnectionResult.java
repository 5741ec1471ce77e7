/* Stand-in for Play services base (not served; minified names): only the members app/ui/TaggedDelegate uses. */
package com.google.android.gms.common;

/** How a connection to Play services went: e is success. */
public class ConnectionResult {
    public static final ConnectionResult e = new ConnectionResult(0);

    public final int code;

    /** Whether it is a success (minified o0). */
    public boolean o0() {
        return code == 0;
    }

    public ConnectionResult(int code) {
        this.code = code;
    }
}

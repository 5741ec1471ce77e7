/* Stand-in for a minified Google Mobile Ads internal type (an ad service, not rebuilt): the members the project's R8-merged classes implement. */
package com.google.android.gms.internal.ads;

public interface zzcmf {
    void destroy();

    /** An overlay that takes a click position (n3). */
    interface Overlay {
        void n3(Object position);
    }

    /** The web view's overlay, if it has one. */
    default Overlay zzh() {
        return null;
    }

    /** Runs a JavaScript event with its data. */
    default void T(String event, org.json.JSONObject data) {
    }

    /** Shows the web view's ad again. */
    default void zzK() {
    }

    /** Registers a GMSG handler under its name. */
    default void Y(String name, zzbpg handler) {
    }
}

/* Stand-in for a minified Google Mobile Ads internal type (an ad service, not rebuilt): the members the project's R8-merged classes implement. */
package com.google.android.gms.internal.ads;

public interface zzcmf {
    void destroy();

    /** Shows the web view's ad again. */
    default void zzK() {
    }

    /** Registers a GMSG handler under its name. */
    default void Y(String name, zzbpg handler) {
    }
}

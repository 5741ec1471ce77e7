/* Stand-in for Google Mobile Ads internals (an ad service, not rebuilt; minified names, not served): only the members the R8 merges in the project implement or call. */
package com.google.android.gms.internal.ads;

/** A loader with its result sink (g) and state (h). */
public class zzdzl {
    /** Takes a loaded event. */
    public interface Sink {
        void X(zzezk event);
    }

    /** Its state: x marks it failed. */
    public static class State {
        public boolean failed;

        public void x(boolean failed) {
            this.failed = failed;
        }
    }

    public Sink g;
    public final State h = new State();
}

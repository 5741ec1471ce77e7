/* Stand-in for Google Mobile Ads internals (an ad service, not rebuilt; minified names, not served): only the members the R8 merges in the project implement or call. */
package com.google.android.gms.internal.ads;

/** A delayed banner: its request (a) and listeners (d). */
public class zzefm {
    /** The request: b() gives its settings, l the request id. */
    public static class Request {
        public static class Settings {
            public Object l;
        }

        public Settings b() {
            return new Settings();
        }
    }

    /** Hands a value to the listeners. */
    public interface Listeners {
        void G0(Object value);
    }

    public final Request a = new Request();
    public Listeners d;
}

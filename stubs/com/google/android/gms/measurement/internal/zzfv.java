/* Stand-in for Play services measurement (inside an unserved build; minified names): only the members the R8 merges in the project call. */
package com.google.android.gms.measurement.internal;

/** The service's logger: d() gives its levels; i is errors. */
public class zzfv {
    public final zzks.Log log = new zzks.Log();

    public final zzjo client = new zzjo();

    /** The service's client. */
    public zzjo y() {
        return client;
    }

    public Levels d() {
        return new Levels();
    }

    public static class Levels {
        public final zzks.Level i = new zzks.Level();
    }
}

/* Stand-in for Play services measurement (inside an unserved build; minified names): only the members the R8 merges in the project call. */
package com.google.android.gms.measurement.internal;

/** The client of the remote service: its host (a), service (d). */
public class zzjo {
    /** The host: its logger (d). */
    public static class Host {
        public final zzfv logger = new zzfv();

        public Logs d() {
            return new Logs();
        }
    }

    public static class Logs {
        public final Level m = new Level();
        public final Level f = new Level();
    }

    public static class Level extends zzks.Level {
        public void a(String message) {
            android.util.Log.d("Measurement", message);
        }
    }

    public final Host a = new Host();
    public zzeb d;
    public boolean connected;

    public boolean m() {
        return connected;
    }

    public void g() {
    }

    public void h() {
    }

    public void s() {
    }

    public void r() {
    }

    public zzp q(boolean remote) {
        return new zzp();
    }

    public void t(Runnable task) {
        task.run();
    }
}

/* Stand-in for Play services measurement (inside an unserved build; minified names): only the members the R8 merges in the project call. */
package com.google.android.gms.measurement.internal;

import android.database.sqlite.SQLiteDatabase;

import java.util.List;

/** The measurement service's uploader: its queue store (c), preferences (i), clock (e), log (d) and upload state. */
public class zzks {
    /** A logged level: b and c log a message with one or two values. */
    public static class Level {
        public void b(String message, Object value) {
            android.util.Log.d("Measurement", message + " " + value);
        }

        public void c(String message, Object first, Object second) {
            android.util.Log.d("Measurement", message + " " + first + " " + second);
        }
    }

    public static class Log {
        public final Level n = new Level();
        public final Level f = new Level();
    }

    public static class Clock {
        /** Wall clock. */
        public long a() {
            return System.currentTimeMillis();
        }

        /** Uptime. */
        public long b() {
            return android.os.SystemClock.elapsedRealtime();
        }
    }

    public static class Pref {
        public long value;

        public void b(long value) {
            this.value = value;
        }
    }

    public static class Prefs {
        public final Pref i = new Pref();
        public final Pref j = new Pref();
        public final Pref h = new Pref();
    }

    /** The host the store logs through. */
    public static class Host {
        public final Log log = new Log();

        public Log d() {
            return log;
        }
    }

    /** The queue table's store. */
    public static class Store {
        public final Host host = new Host();
        public SQLiteDatabase database;
        public List<Long> retried;

        public void checkOnWorkerThread() {
        }

        public void checkInitialized() {
        }

        public SQLiteDatabase getDatabase() {
            return database;
        }

        public void beginTransaction() {
            database.beginTransaction();
        }

        public void setTransactionSuccessful() {
            database.setTransactionSuccessful();
        }

        public void endTransaction() {
            database.endTransaction();
        }

        public void markForRetry(List<Long> rowIds) {
            retried = rowIds;
        }
    }

    /** The worker thread the service runs on. */
    public static class Worker {
        public void g() {
        }
    }

    public final Store c = new Store();
    public final Prefs i = new Prefs();
    public final zzer b = new zzer();
    public final Worker worker = new Worker();
    public final Clock clock = new Clock();
    public final Log log = new Log();
    public List<Long> x;
    public List<Long> y;
    public long z;
    public long o;
    public boolean t;
    public int uploads;

    /** Reads the app's parameters (b). */
    public void b() {
    }

    /** Handles an app's measurement parameters (J). */
    public void J(zzp params) {
    }

    public static void I(Object component) {
        if (component == null) throw new IllegalStateException("Upload Component not created");
    }

    public Worker c() {
        return worker;
    }

    public Clock e() {
        return clock;
    }

    public Log d() {
        return log;
    }

    /** Checks the service is set up. */
    public void f() {
    }

    /** Schedules the next upload. */
    public void D() {
    }

    /** Whether there is more to upload. */
    public boolean G() {
        return false;
    }

    /** Uploads what is queued. */
    public void t() {
        uploads++;
    }

    /** Runs what waited for the upload. */
    public void A() {
    }
}

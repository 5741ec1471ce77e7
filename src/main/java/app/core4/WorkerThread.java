/*
 * Builds a named background HandlerThread whose uncaught exceptions go to CrashHandler, and binds
 * a Handler to its looper so work can be posted to it.
 */
package app.core4;

import android.os.Handler;
import android.os.HandlerThread;

import crash.CrashHandler;

/**
 * WorkerThread owns a HandlerThread and a Handler bound to its looper.
 */
public class WorkerThread extends Thread {

    public LooperThread worker;
    public static WorkerThread instance;

    public WorkerThread() {
        worker = new LooperThread(WorkerThread.class.getSimpleName());
        // The thread must start before getLooper is called, because getLooper waits until the
        // looper exists.
        worker.start();
        worker.handler = new Handler(worker.getLooper());
    }

    public class LooperThread extends HandlerThread {

        public Handler handler;

        public LooperThread(String key) {
            super(key);
            setUncaughtExceptionHandler(new CrashHandler());
        }

    }

}

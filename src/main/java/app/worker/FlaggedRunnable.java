/*
 * Runnable with two shared instances, FIRST (kind 0) and SECOND (kind 1). run reads one static
 * field, chosen by kind, and then returns.
 */
package app.worker;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;

import support.SingletonHolder;

public final class FlaggedRunnable implements Runnable {
    public static final FlaggedRunnable FIRST = new FlaggedRunnable(0);
    public static final FlaggedRunnable SECOND = new FlaggedRunnable(1);

    // Selects which static field run() reads.
    public final int kind;

    /**
     * Any kind other than 0 takes the default branch, the same as SECOND.
     */
    public FlaggedRunnable(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                int receiverState = AlarmManagerSchedulerBroadcastReceiver.a;
                return;
            default:
                SingletonHolder holder = SingletonHolder.INSTANCE;
                return;
        }
    }
}

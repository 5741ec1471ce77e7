/*
 * Calls fire() once, a fixed delay after the latest schedule call, with the given value stored for
 * it. A new call cancels the pending timer and replaces the value, so only the last one fires. A
 * zero or negative delay, or a null value, makes schedule do nothing.
 */
package app.timer;

import java.util.Timer;
import java.util.TimerTask;

public abstract class DelayedTrigger<T> {
    public long delayMillis;
    public Timer timer;
    public T value;

    public DelayedTrigger(long delay) {
        this.delayMillis = delay;
    }

    public abstract void fire();

    public void schedule(T tObj) {
        if (delayMillis <= 0) return;
        if (tObj == null) return;

        value = tObj;

        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        timer = new Timer();
        timer.schedule(
                new TimerTask() {
                    @Override
                    public void run() {
                        DelayedTrigger.this.fire();
                    }
                },
                delayMillis);
    }
}

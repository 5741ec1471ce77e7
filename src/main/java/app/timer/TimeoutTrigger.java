/*
 * Calls the stored listener's onTimeout after a delay in milliseconds; cancelTimer stops a pending
 * call without clearing the listener.
 */
package app.timer;

public class TimeoutTrigger extends DelayedTrigger<TimeoutTrigger.TimeoutListener> {

    public interface TimeoutListener {
        public void onTimeout();
    }

    public TimeoutTrigger(long duration) {
        super(duration);
    }

    @Override
    public void fire() {
        if (value != null) {
            value.onTimeout();
        }
    }

    public void cancelTimer() {
        if(this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }
    }
}

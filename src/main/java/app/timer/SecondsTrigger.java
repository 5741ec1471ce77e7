/*
 * Calls the stored listener's onExpired after a delay given in whole seconds; for example, 5
 * seconds schedules 5000 ms.
 */
package app.timer;

public class SecondsTrigger extends DelayedTrigger<SecondsTrigger.ExpiryListener> {

    public interface ExpiryListener {
        public void onExpired();
    }

    public SecondsTrigger(int seconds) {
        super(seconds * 1000);
    }

    @Override
    public void fire() {
        if (value != null) {
            value.onExpired();
        }
    }
}

/* Stand-in for IronSource's SDK and its AdMob adapter (ad services, not rebuilt) (not served), under the renamed names app/ads/mediation uses: only the members it uses. */
package app.ads.mediation;

import java.util.concurrent.atomic.AtomicReference;

/** A network instance's loader and its state. */
public abstract class BaseLoader {
    public enum State {
        NOT_LOADED, LOAD_IN_PROGRESS, LOADED
    }

    private final AtomicReference<State> state = new AtomicReference<>(State.NOT_LOADED);

    public State getState() {
        return state.get();
    }

    public boolean compareAndSetState(State expected, State next) {
        return state.compareAndSet(expected, next);
    }

    public void log(String message) {
        android.util.Log.d("IronSource", message);
    }
}

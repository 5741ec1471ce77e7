/* Stand-in for Firebase Remote Config internals (not served): only the members that the merged lambda classes in app/core3 and app/worker call or override. */
package config;

import app.websocket.EventSource;
import java.util.concurrent.ScheduledExecutorService;

public class FetchListenerImpl implements RemoteConfigRegistry.FetchListener {
    public final ScheduledExecutorService executor;
    public final EventSource.FetchCallbacks callbacks;
    private String token;

    public FetchListenerImpl(ScheduledExecutorService executor, EventSource.FetchCallbacks callbacks) {
        this.executor = executor;
        this.callbacks = callbacks;
    }

    public void onToken(String token) { this.token = token; }
}

/* Stand-in for Firebase Remote Config internals (not served): only the members that the merged lambda classes in app/core3 and app/worker call or override. */
package app.websocket;

/** A source of config update messages; FetchCallbacks receives them (ConfigUpdateListener). */
public interface EventSource {
    interface FetchCallbacks {
        void onMessage(String message);
    }
}

/* Stand-in for Firebase Remote Config internals (not served): only the members that the merged lambda classes in app/core3 and app/worker call or override. */
package config;

/** Remote Config's real-time update registry (ConfigRealtimeHandler): a fetch task factory and its listener. */
public interface RemoteConfigRegistry {
    interface FetchTaskFactory {
        void submit(Object value);
    }

    interface FetchListener {
    }
}

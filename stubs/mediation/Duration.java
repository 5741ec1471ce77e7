/* Stand-in for IronSource's mediation SDK (an ad service, not rebuilt) (not served): only the members the project's IronSource pieces use. */
package mediation;

import ads.adapter.Listener;
import app.network.tasks.HttpMethod;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The networks' adapters, by provider name. */
public class Duration {
    public static final Duration instance = new Duration();

    public final Map<String, Listener> adapters = new ConcurrentHashMap<>();

    /** The adapter of the request's network, or null when none is registered. */
    public Listener findAdapter(HttpMethod config, AdRequest request) {
        return request == null || request.providerName == null ? null : adapters.get(request.providerName);
    }
}

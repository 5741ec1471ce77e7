/*
 * Base class for loaders that pair an ad request with a config value and resolve the matching
 * network adapter through the shared Duration lookup. Subclasses decide whether a placement config
 * can load and how to show it in an activity.
 */
package ads.adapter;

import android.app.Activity;

import mediation.AdRequest;
import mediation.Duration;

import placement.AdConfig;
import callback.AdShowCallback;

import app.network.tasks.HttpMethod;

@SuppressWarnings("unused")
public abstract class AdapterLoader<NetworkAdapter extends Listener> {

    public final AdRequest request;

    public final HttpMethod config;

    @SuppressWarnings("SameParameterValue")
    public AdapterLoader(AdRequest request, HttpMethod config) {
        this.request = request;
        this.config = config;
    }

    public abstract boolean canLoad(AdConfig adConfig);

    /**
     * A null result from findAdapter is returned as null. The cast is unchecked, so an adapter of
     * the wrong type fails only where the caller uses it as NetworkAdapter.
     */
    public NetworkAdapter getAdapter() {
        Listener result = Duration.instance.findAdapter(config, request);
        return result != null ? (NetworkAdapter) result : null;
    }

    public abstract void show(AdConfig adConfig, Activity activity, AdShowCallback callback);

}

package app.signal;

import android.content.Context;

/**
 * Creates a web view for the listener and registers it with the owner under the given key.
 */
public class SignalGenerationTask implements Runnable {

    public final AdManager owner;
    public final Context context;
    public final AdConfig2 config;
    public final SignalListener listener;
    public final String key;

    public SignalGenerationTask(AdManager owner, Context context, AdConfig2 config, SignalListener listener, String key) {
        this.owner = owner;
        this.context = context;
        this.config = config;
        this.listener = listener;
        this.key = key;
    }

    @Override
    public void run() {
        AdWebView webView;
        webView = new AdWebView(this.context, this.config, this.listener);
        // Register the web view under its key
        this.owner.webViews.put(this.key, webView);
        // The OMID manager is handed to the web view before any pending work runs, so that work
        // can use it.
        webView.setOmidManager(this.listener.omidManager);
        // Work queued before the view existed is flushed only when pending is set.
        if (webView.pending != null) {
            webView.getWebView().handlePending();
        }

        // Clearing the listener's reference leaves the web view as the only holder of the manager,
        // so it is not handed on twice.
        this.listener.omidManager = null;
        this.listener.onWebViewCreated(webView);

    }
}

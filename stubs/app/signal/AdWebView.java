/* Stand-in for AdColony (an ad service, not rebuilt) (not served), under the renamed names the project's AdColony pieces use: only their members. */
package app.signal;

import android.content.Context;
import android.widget.FrameLayout;

/** A banner ad's view (AdColonyAdView). */
public class AdWebView extends FrameLayout {
    public final AdConfig2 config;
    public final SignalListener listener;
    /** Work queued for the page before the view existed. */
    public Runnable pending;
    public Object omidManager;

    public AdWebView(Context context, AdConfig2 config, SignalListener listener) {
        super(context);
        this.config = config;
        this.listener = listener;
    }

    public void setOmidManager(Object omidManager) {
        this.omidManager = omidManager;
    }

    public AdWebView getWebView() {
        return this;
    }

    public void handlePending() {
        Runnable work = pending;
        pending = null;
        if (work != null) work.run();
    }
}

/* Stand-in for Google Mobile Ads internals (not served) under the renamed names app/ads2/AdCallbackHandler uses. */
package events;

/** Tells a listener its ad loaded. */
public class ListenerRunnable implements Runnable {
    public final com.google.android.gms.internal.ads.zzeky listener;

    public ListenerRunnable(com.google.android.gms.internal.ads.zzeky listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
    }
}

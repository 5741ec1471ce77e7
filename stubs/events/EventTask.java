/* Stand-in for Google Mobile Ads internals (not served) under the renamed name app/ui/TaggedDelegate uses. */
package events;

import ads.view.EventSource;

import com.google.android.gms.internal.ads.zzqy;

/** Delivers a player event from its source. */
public class EventTask implements Runnable {
    public final EventSource source;
    public final zzqy event;

    public EventTask(EventSource source, zzqy event) {
        this.source = source;
        this.event = event;
    }

    @Override
    public void run() {
    }
}

package app.session;

import java.io.Serializable;

/** How often one mediation event happened for one network in a session. */
public class TrackingEvent implements Serializable {
    public final int networkId;
    public final int event;
    /**
     * Only the count changes; network and event are fixed.
     */
    public int count;

    public TrackingEvent(int networkId, int event, int count) {
        this.networkId = networkId;
        this.event = event;
        this.count = count;
    }
}

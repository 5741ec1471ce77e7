/*
 * Holds one serializable usage session: a random id, timestamps, revenue, an info string and event
 * counters keyed by placement and event code. addEvent bumps the matching counters or appends one
 * at count 1, all under the class-wide LOCK.
 */
package app.session;

import app.log.LogFileWriter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class Session implements Serializable {

    public final static Object LOCK = new Object();

    public final UUID id;
    public final long startTime;
    public final List<TrackingEvent> events;
    public long lastActivityTime, endTime;
    public float revenue;
    public String info;

    public Session() {
        this.id = UUID.randomUUID();
        this.startTime = System.currentTimeMillis();
        this.lastActivityTime = startTime;
        // -1 marks a session that has not ended; SessionManager then uses lastActivityTime
        // instead.
        this.endTime = -1;
        this.events = new ArrayList<>();
        this.revenue = 0;
        this.info = "";
    }

    public void addEvent(int placementId, MediationEvent event) {
        try {
            synchronized (LOCK) {
                TrackingEvent foundEvent = null;

                // The loop does not stop at the first match, so every matching entry is
                // incremented.
                for (TrackingEvent eventDetails : events) {
                    if (eventDetails.networkId == placementId && eventDetails.event == event.value) {
                        eventDetails.count++;
                        foundEvent = eventDetails;
                    }
                }

                if (foundEvent == null) {
                    events.add(new TrackingEvent(placementId, event.value, 1));
                }
            }
        } catch (Throwable t) {
            LogFileWriter.logException("", t);
        }
    }
}

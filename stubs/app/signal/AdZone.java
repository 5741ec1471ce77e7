/* Stand-in for AdColony (an ad service, not rebuilt) (not served), under the renamed names the project's AdColony pieces use: only their members. */
package app.signal;

/** An ad zone (AdColonyZone). */
public class AdZone {
    public final String zoneId;

    public AdZone(String zoneId) {
        this.zoneId = zoneId;
    }
}

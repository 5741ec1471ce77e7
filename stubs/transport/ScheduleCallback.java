/* Stand-in for datatransport's schedule callback (not served). */
package transport;

public interface ScheduleCallback {
    void onSchedule(Exception exception);
}

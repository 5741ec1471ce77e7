/* Stand-in for a WorkManager internal (not served by this name) that app/ads/mediation/CallbackDispatcher takes. */
package work;

public class WorkTracker {
}

/* Stand-in for IronSource's SDK and its AdMob adapter (ad services, not rebuilt) (not served), under the renamed names app/ads/mediation uses: only the members it uses. */
package time;

public final class Clock {
    public static long now() {
        return System.currentTimeMillis();
    }
}

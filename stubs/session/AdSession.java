/* Stand-in for a Tapjoy session type (not served) under the renamed name app/ads2/AdCallbackHandler uses. */
package session;

/** A session with its pending items (pending.count). */
public class AdSession {
    public static class Pending {
        public int count;
    }

    public final Pending pending = new Pending();
}

/* Stand-in for Google datatransport (transport-runtime internals) (not served): only the members that the merged lambda classes in app/core3 and app/worker call or override. */
package transport;

/** A tagged logger (Logging). */
public final class Logger2 {
    public final String tag;

    public Logger2(String tag) { this.tag = tag; }
}

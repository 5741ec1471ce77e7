/* Stand-in for Tapjoy's SDK (not served): only the members the Tapjoy copies in app/core use. */
package app.core;

/** A placement's content. */
public interface AdTracker {
}

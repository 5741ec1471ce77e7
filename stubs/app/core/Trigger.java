/* Stand-in for Tapjoy's SDK (not served): only the members the Tapjoy copies in app/core use. */
package app.core;

/** Something to run when an item is tapped. */
public interface Trigger {
    void fire();
}

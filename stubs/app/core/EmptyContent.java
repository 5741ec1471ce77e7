/* Stand-in for Tapjoy's SDK (not served): only the members the Tapjoy copies in app/core use. */
package app.core;

/** No content. */
public class EmptyContent implements AdTracker {
}

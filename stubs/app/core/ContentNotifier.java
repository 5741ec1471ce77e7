/* Stand-in for Tapjoy's SDK (not served): only the members the Tapjoy copies in app/core use. */
package app.core;

/** Told when a placement's content is ready or there is none. */
public interface ContentNotifier {
    void notifyContentReady(String id);

    void notifyNoContent(String id);
}

/* Stand-in for Tapjoy's SDK (not served): only the members the Tapjoy copies in app/core use. */
package app.core;

/** Keeps placements' content: its notifier hears when content is ready. */
public class CacheManager {
    public final ContentNotifier notifier;

    public CacheManager(ContentNotifier notifier) {
        this.notifier = notifier;
    }
}

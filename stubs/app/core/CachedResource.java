/* Stand-in for Tapjoy's SDK (not served): only the members the Tapjoy copies in app/core use. */
package app.core;

import java.util.List;

/** A task that loads a placement's content by id. */
public abstract class CachedResource extends BackgroundTask<CachedResource.Result> {
    /** The content and the images it still waits for. */
    public static class Result {
        public final AdTracker content;
        public final List<String> pendingImages;

        public Result(AdTracker content, List<String> pendingImages) {
            this.content = content;
            this.pendingImages = pendingImages;
        }
    }

    public final String id;

    public CachedResource(String id) {
        this.id = id;
    }
}

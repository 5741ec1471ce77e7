/*
 * Receives the results of background resource loads, stores each result's content under its id,
 * and tells the manager's notifier whether content arrived. Failures become an EmptyContent
 * result, so both outcomes follow one path.
 */
package app.core;

import app.util2.CoreUtils;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public final class ResourceLoadListener implements ResultCallback<CachedResource.Result> {

    public final Map<String, AdTracker> contents;

    public final CacheManager manager;

    public final Map<String, CachedResource> requests;
    public ResourceLoadListener(CacheManager manager) {
        this.manager = manager;
        // contents is wrapped in a synchronized map, while requests is a plain HashMap.
        this.contents = Collections.synchronizedMap(new HashMap<>());
        this.requests = new HashMap<>();
    }
    @Override
    public void onLoadFailed(BackgroundTask<CachedResource.Result> task) {
        // A failed load is reported as no content rather than treated as an error.
        onLoadFinished(task, new CachedResource.Result(new EmptyContent(), null));
    }

    @Override
    public void onLoadFinished(BackgroundTask<CachedResource.Result> task, CachedResource.Result result) {
        if (task instanceof CachedResource) {
            List<String> pendingImages = result.pendingImages;
            if (pendingImages != null) {
                synchronized (this) {
                    new HashSet<>(pendingImages);
                }
            }
            String id = ((CachedResource) task).id;
            // The finished request is dropped from requests. Its content, even an EmptyContent,
            // replaces any earlier entry for the same id.
            this.requests.remove(id);
            this.contents.put(id, result.content);
            AdTracker content = result.content;
            ContentNotifier notifier = this.manager.notifier;
            // Every failure and any empty result takes this branch.
            if (content instanceof EmptyContent) {
                CoreUtils.logInfoWithArgs("No content for \"{}\"", id);
                notifier.notifyNoContent(id);
                return;
            }
            CoreUtils.logInfoWithArgs("New content for \"{}\" is ready", id);
            notifier.notifyContentReady(id);
            return;
        }
        // A task that is not a CachedResource throws IllegalStateException carrying its class
        // name.
        StringBuilder localStringBuilder = new StringBuilder();
        localStringBuilder.append(task.getClass().getName());
        localStringBuilder.append("");
        throw new IllegalStateException(localStringBuilder.toString());
    }
}

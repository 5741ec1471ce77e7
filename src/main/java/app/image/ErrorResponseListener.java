/*
 * Completes a failed image fetch for one cache key: it removes the pending batched request,
 * records the error on it and passes it to the loader for delivery.
 */
package app.image;

import com.mopub.volley.Response;
import com.mopub.volley.VolleyError;
import com.mopub.volley.toolbox.ImageLoader;

public class ErrorResponseListener implements Response.ErrorListener {
    public final ImageLoader imageLoader;
    public final String cacheKey;

    public ErrorResponseListener(ImageLoader imageLoader, String cacheKey) {
        this.imageLoader = imageLoader;
        this.cacheKey = cacheKey;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Nothing is cached on failure, and a null result means no request was waiting.
        ImageLoader.BatchedImageRequest request = imageLoader.mInFlightRequests.remove(cacheKey);
        if (request != null) {
            request.setError(error);
            imageLoader.batchResponse(cacheKey, request);
        }
    }
}

/*
 * Completes a successful image fetch for one cache key: it caches the bitmap, then passes any
 * still-pending batched request for that key to the loader for delivery.
 */
package app.image;

import android.graphics.Bitmap;

import com.mopub.volley.Response;
import com.mopub.volley.toolbox.ImageLoader;

public class BitmapResponseListener implements Response.Listener<Bitmap> {
    public final ImageLoader imageLoader;
    public final String cacheKey;

    public BitmapResponseListener(ImageLoader imageLoader, String cacheKey) {
        this.imageLoader = imageLoader;
        this.cacheKey = cacheKey;
    }

    @Override
    public void onResponse(Bitmap response) {
        // The bitmap is cached first, so it is kept even when no batched request remains.
        imageLoader.mCache.putBitmap(cacheKey, response);
        ImageLoader.BatchedImageRequest request = imageLoader.mInFlightRequests.remove(cacheKey);
        if (request != null) {
            request.mResponseBitmap = response;
            imageLoader.batchResponse(cacheKey, request);
        }
    }
}

/* Stand-in for the Volley copy inside MoPub (an ad service, not rebuilt) (not served): only the members app/image calls or implements. */
package com.mopub.volley.toolbox;

import android.graphics.Bitmap;

import com.mopub.volley.Response;
import com.mopub.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** Loads images once per cache key: the requests waiting on a key get its bitmap, or its error, together. */
public class ImageLoader {
    public interface ImageCache {
        void putBitmap(String url, Bitmap bitmap);
    }

    /** One image request and the listeners waiting on it. */
    public static class BatchedImageRequest {
        public Bitmap mResponseBitmap;
        private VolleyError mError;
        public final List<Response.Listener<Bitmap>> listeners = new ArrayList<>();
        public final List<Response.ErrorListener> errorListeners = new ArrayList<>();

        public void setError(VolleyError error) {
            mError = error;
        }
    }

    public final ImageCache mCache;
    public final HashMap<String, BatchedImageRequest> mInFlightRequests = new HashMap<>();

    public ImageLoader(ImageCache cache) {
        mCache = cache;
    }

    /** Delivers the request's result to everyone waiting on the key. */
    public void batchResponse(String cacheKey, BatchedImageRequest request) {
        // Delivers at once; Volley posts batched results to the main thread after a delay.
        if (request.mError != null) {
            for (Response.ErrorListener listener : request.errorListeners) listener.onErrorResponse(request.mError);
        } else {
            for (Response.Listener<Bitmap> listener : request.listeners) listener.onResponse(request.mResponseBitmap);
        }
    }
}

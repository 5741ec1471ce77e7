/* Stand-in for the Volley copy inside MoPub (an ad service, not rebuilt) (not served): only the members app/image calls or implements. */
package com.mopub.volley;

public class Response {
    public interface Listener<T> {
        void onResponse(T response);
    }

    public interface ErrorListener {
        void onErrorResponse(VolleyError error);
    }
}

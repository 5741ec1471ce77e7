/* Stand-in for the Volley copy inside MoPub (an ad service, not rebuilt) (not served): only the members app/image calls or implements. */
package com.mopub.volley;

public class VolleyError extends Exception {
    public VolleyError(String message) {
        super(message);
    }
}

/* Stand-in for Firebase Auth internals (not served) under the renamed name app/ads2/AdCallbackHandler uses. */
package auth;

/** Hands a backend answer to the API's callback. */
public class AuthCallback {
    public final Object api;
    public final Object callback;
    public final int kind;

    public AuthCallback(Object api, Object callback, int kind) {
        this.api = api;
        this.callback = callback;
        this.kind = kind;
    }
}

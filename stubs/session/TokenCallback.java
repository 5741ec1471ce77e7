/* Stand-in for Firebase Auth internals (not served) under the renamed name app/ads2/AdCallbackHandler uses. */
package session;

/** Hands a token request's answer to the handler. */
public class TokenCallback {
    public final app.ads2.AdCallbackHandler handler;

    public TokenCallback(app.ads2.AdCallbackHandler handler) {
        this.handler = handler;
    }
}

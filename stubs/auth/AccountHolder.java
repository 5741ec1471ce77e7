/* Stand-in for Firebase Auth internals (not served) under the renamed name app/signal/ResultHandler uses. */
package auth;

/** An account request: the callback its answer goes to. */
public class AccountHolder {
    public com.google.android.gms.internal.firebase_auth_api.zztl callback;
}

/* Stand-in for Firebase Remote Config's client-side exception (not served): a fetch that could not reach the server. */
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigClientException extends FirebaseRemoteConfigException {
    public FirebaseRemoteConfigClientException(String message, Throwable cause) { super(message, cause); }
}

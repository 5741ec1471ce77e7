/* Stand-in for Firebase Auth internals (minified, not served): only the members the project's R8 merges use. */
package com.google.android.gms.internal.firebase_auth_api;

/** A request to link an email credential to the signed-in user. */
public class zzvy {
    public final Object credential;
    public final String idToken;

    public zzvy(Object credential, String idToken) {
        this.credential = credential;
        this.idToken = idToken;
    }
}

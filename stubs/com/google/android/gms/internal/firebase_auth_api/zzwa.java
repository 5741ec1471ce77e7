/* Stand-in for Firebase Auth internals (minified, not served): only the members the project's R8 merges use. */
package com.google.android.gms.internal.firebase_auth_api;

/** A request carrying an id token (b). */
public class zzwa {
    public String b;
}

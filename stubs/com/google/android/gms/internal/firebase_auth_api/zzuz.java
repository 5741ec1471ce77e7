/* Stand-in for Firebase Auth internals (minified, not served): the member the project's R8 merges implement. */
package com.google.android.gms.internal.firebase_auth_api;

/** Takes a value. */
public interface zzuz {
    void b(String value);

    /** Takes a response. */
    default void c(zzwq response) {
    }
}

/* Stand-in for Firebase Auth internals (minified, not served): the response type the project's R8 merges pass on. */
package com.google.android.gms.internal.firebase_auth_api;

/** A server response. */
public class zzwq {
    /** The id token. */
    public String b;
}

/* Stand-in for Firebase Auth internals (minified, not served): only the members the project's R8 merges use. */
package com.google.android.gms.internal.firebase_auth_api;

/** A request that returns a secure token (o) with an id token (b_4). */
public class zzxq {
    public boolean o;
    public String b_4;
}

/* Stand-in for Firebase Auth internals (minified, not served): a type app/ui/TaggedDelegate takes. */
package com.google.android.gms.internal.firebase_auth_api;

public class zzav {
}

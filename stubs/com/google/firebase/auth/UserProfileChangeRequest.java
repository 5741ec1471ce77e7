/* Stand-in for Firebase Auth (a sign-in service, not rebuilt): the profile change app/ads2/AdCallbackHandler reads (minified fields). */
package com.google.firebase.auth;

/** A profile change: display name (a), photo URL (b, e) and whether each is to be cleared (c, d). */
public class UserProfileChangeRequest {
    public String a;
    public String b;
    public boolean c;
    public boolean d;
    public android.net.Uri e;
}

/* Stand-in for Firebase Auth's FirebaseUser (not rebuilt). */
package com.google.firebase.auth;

public class FirebaseUser {
    FirebaseUser() {}
}

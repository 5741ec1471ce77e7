/* Stand-in for Firebase Auth's AuthResult (not rebuilt). */
package com.google.firebase.auth;

public class AuthResult {
    AuthResult() {}
}

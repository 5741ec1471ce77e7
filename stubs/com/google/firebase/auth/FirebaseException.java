/* Stand-in for Firebase's FirebaseException as Auth raises it (not rebuilt). */
package com.google.firebase.auth;

public class FirebaseException extends Exception {
    public FirebaseException(String message, Throwable cause) { super(message, cause); }
}

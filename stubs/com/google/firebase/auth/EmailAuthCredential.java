/* Stand-in for Firebase Auth (a sign-in service, not rebuilt): the credential type app/ads2/AdCallbackHandler passes on. */
package com.google.firebase.auth;

/** An email and password credential. */
public class EmailAuthCredential {
    public final String email;
    public final String password;

    public EmailAuthCredential(String email, String password) {
        this.email = email;
        this.password = password;
    }
}

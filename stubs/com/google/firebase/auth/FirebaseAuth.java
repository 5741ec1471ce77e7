/*
 * Stand-in for Firebase Auth (a sign-in service, not rebuilt): anonymous sign-in succeeds with a local user unless
 * the system property "firebase.auth.fail" is "true", which makes it fail as offline.
 */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import java.io.IOException;

public class FirebaseAuth {
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() { return FirebaseApp.getInstance().get(FirebaseAuth.class); }

    public synchronized FirebaseUser getCurrentUser() { return currentUser; }

    /**
     * Complete on return; Firebase Auth completes it asynchronously.
     */
    public synchronized Task<AuthResult> signInAnonymously() {
        if (Boolean.getBoolean("firebase.auth.fail")) {
            return Tasks.forException(new FirebaseException("A network error has occurred", new IOException("offline")));
        }
        if (currentUser == null) currentUser = new FirebaseUser();
        return Tasks.forResult(new AuthResult());
    }
}

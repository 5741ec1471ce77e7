/*
 * Stand-in for Firebase Realtime Database (not served): a small working replacement that keeps the tree in this
 * process and applies writes for real (updateChildren, ServerValue.increment), so what was written can be read back.
 */
package com.google.firebase.database;

import com.google.firebase.FirebaseApp;
import com.google.firebase.database.core.RepoInfo;
import com.google.firebase.database.core.Utilities;
import java.util.LinkedHashMap;
import java.util.Map;

public class FirebaseDatabase {
    final Map<String, Object> root = new LinkedHashMap<>();
    private boolean used;
    private boolean persistenceEnabled;

    public FirebaseDatabase(RepoInfo repoInfo) {}

    public static FirebaseDatabase getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        String url = app.getOptions().getDatabaseUrl();
        if (url == null) url = "https://" + app.getOptions().getProjectId() + "-default-rtdb.firebaseio.com";
        // A path in the URL is ignored; Firebase rejects non-root URLs.
        return app.get(FirebaseDatabaseComponent.class).get(Utilities.parseUrl(url).repoInfo);
    }

    public synchronized void setPersistenceEnabled(boolean enabled) {
        if (used) {
            throw new DatabaseException("Calls to setPersistenceEnabled() must be made before any other usage of FirebaseDatabase instance.");
        }
        persistenceEnabled = enabled;
    }

    public synchronized DatabaseReference getReference(String path) {
        used = true;
        return new DatabaseReference(this, path);
    }
}

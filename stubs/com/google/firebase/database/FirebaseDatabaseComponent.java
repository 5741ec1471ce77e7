/* Stand-in for Firebase Realtime Database's per-app component (not served): one database per URL. */
package com.google.firebase.database;

import com.google.firebase.database.core.RepoInfo;
import java.util.HashMap;
import java.util.Map;

public class FirebaseDatabaseComponent {
    private final Map<String, FirebaseDatabase> instances = new HashMap<>();

    public synchronized FirebaseDatabase get(RepoInfo repoInfo) {
        FirebaseDatabase database = instances.get(repoInfo.url);
        if (database == null) {
            database = new FirebaseDatabase(repoInfo);
            instances.put(repoInfo.url, database);
        }
        return database;
    }
}

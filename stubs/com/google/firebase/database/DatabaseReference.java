/* Stand-in for Firebase Realtime Database's DatabaseReference (not served): writes and reads the local tree. */
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final List<String> path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = segments(path);
    }

    /** Writes every path of the map at once; ServerValue.increment adds to the number already there. */
    public Task<Void> updateChildren(Map<String, Object> update) {
        synchronized (database) {
            for (Map.Entry<String, Object> entry : update.entrySet()) {
                List<String> full = new ArrayList<>(path);
                // Keys go unchecked here. Firebase throws DatabaseException for keys with '.',
                // '#', '$', '[' or ']', or for update paths that overlap.
                full.addAll(segments(entry.getKey()));
                if (full.isEmpty()) throw new DatabaseException("Path is empty");
                Map<String, Object> parent = database.root;
                for (String segment : full.subList(0, full.size() - 1)) {
                    Object next = parent.get(segment);
                    if (!(next instanceof Map)) {
                        next = new LinkedHashMap<String, Object>();
                        parent.put(segment, next);
                    }
                    parent = cast(next);
                }
                String last = full.get(full.size() - 1);
                Long delta = ServerValue.incrementOf(entry.getValue());
                if (delta != null) {
                    Object old = parent.get(last);
                    parent.put(last, (old instanceof Number ? ((Number) old).longValue() : 0L) + delta);
                } else if (entry.getValue() == null) {
                    // Parent maps left empty stay behind, so get() on them yields an empty map.
                    // Firebase keeps no empty nodes and reads null there.
                    parent.remove(last);
                } else {
                    parent.put(last, entry.getValue());
                }
            }
        }
        return Tasks.forResult(null);
    }

    /** Reads the value at this reference. */
    public Task<DataSnapshot> get() {
        synchronized (database) {
            Object node = database.root;
            for (String segment : path) {
                node = node instanceof Map ? cast(node).get(segment) : null;
            }
            return Tasks.forResult(new DataSnapshot(node));
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> cast(Object node) { return (Map<String, Object>) node; }

    private static List<String> segments(String path) {
        List<String> out = new ArrayList<>();
        for (String s : Arrays.asList(path.split("/"))) if (!s.isEmpty()) out.add(s);
        return out;
    }
}

/* Stand-in for Firebase Cloud Messaging (a push service, not rebuilt): remembers the topics subscribed to. */
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import java.util.LinkedHashSet;
import java.util.Set;

public class FirebaseMessaging {
    private final Set<String> topics = new LinkedHashSet<>();

    /** Whether messaging starts on its own (the auto-init setting, minified g.b()). */
    public static class AutoInit {
        public boolean enabled = true;

        public boolean b() {
            return enabled;
        }
    }

    public final AutoInit g = new AutoInit();

    public static FirebaseMessaging getInstance() { return FirebaseApp.getInstance().get(FirebaseMessaging.class); }

    /**
     * Takes any name, null included; Firebase rejects invalid topic names.
     */
    public synchronized Task<Void> subscribeToTopic(String topic) {
        topics.add(topic);
        return Tasks.forResult(null);
    }

    public synchronized Set<String> getSubscribedTopics() { return new LinkedHashSet<>(topics); }
}

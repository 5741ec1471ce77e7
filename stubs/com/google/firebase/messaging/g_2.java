/* Stand-in for Firebase Messaging internals (not served; minified name): the topics syncer app/ui/TaggedDelegate starts. */
package com.google.firebase.messaging;

/** Syncs the topic subscriptions (f starts it if needed). */
public class g_2 {
    public boolean syncing;

    public void f() {
        syncing = true;
    }
}

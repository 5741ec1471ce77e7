/* Stand-in for Firebase Auth token refresh internals (not served) under the renamed names app/ui/TaggedDelegate uses. */
package app.tasks;

/** Holds the token refresher. */
public class RefresherHolder {
    public Object refresher;
}

/* Stand-in for Google Mobile Ads and measurement runnables (not served) under the renamed names app/tasks/TaskRunnable uses. */
package app.callbacks;

/** A rewarded ad's reward data. */
public class CallbackData {
    public String type;
    public int amount;
}

/* Stand-in for a Play services future (not served) under the renamed name app/signal/ResultHandler uses. */
package app.tasks;

/** Completed with a result (null for a failure). */
public class FailureCallback {
    public Object result;
    public boolean done;

    public void complete(Object value) {
        result = value;
        done = true;
    }
}

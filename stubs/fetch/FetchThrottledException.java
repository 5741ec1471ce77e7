/* Stand-in for Firebase Remote Config internals (not served): only the members that the merged lambda classes in app/core3 and app/worker call or override. */
package fetch;

public class FetchThrottledException extends Exception {
    public FetchThrottledException(String message) { super(message); }
}

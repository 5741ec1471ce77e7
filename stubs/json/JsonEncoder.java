/* Stand-in for Firebase Crashlytics internals (not served): only the members that the merged lambda classes in app/core3 and app/worker call or override. */
package json;

public interface JsonEncoder {
    String encode(Object value);
}

/* Stand-in for Firebase Remote Config internals (not served): only the members that the merged lambda classes in app/core3 and app/worker call or override. */
package values;

public final class ValueHolder {
    public final Object value;

    public ValueHolder(Object value) { this.value = value; }
}

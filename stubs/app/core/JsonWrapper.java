/* Stand-in for Tapjoy's SDK (not served): only the members the Tapjoy copies in app/core use. */
package app.core;

/** A value written as nested JSON, not as a string. */
public class JsonWrapper {
    public final Object value;

    public JsonWrapper(Object value) {
        this.value = value;
    }
}

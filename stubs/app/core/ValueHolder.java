/* Stand-in for a Tapjoy internal (Tapjoy is not served): a holder of one value. */
package app.core;

public final class ValueHolder<T> {
    private volatile T value;

    public T get() { return value; }
}

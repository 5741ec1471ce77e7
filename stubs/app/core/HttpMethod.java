/* Stand-in for a small Tapjoy SDK helper (Tapjoy is not served): only what the app/core files call. */
package app.core;

/** A queue read by index, as IndexedQueue is. */
public interface HttpMethod<E> {
    E get(int index);

    void removeFirst(int count);
}

/*
 * An Iterable whose iterator() hands out the single shared EmptyIterators.EMPTY_ITERATOR on every
 * call.
 */
package app.support;

import java.util.Iterator;

public final class EmptyIterable implements Iterable<Object> {
    public EmptyIterable() {
    }

    @Override // java.lang.Iterable
    public final Iterator<Object> iterator() {
        return EmptyIterators.EMPTY_ITERATOR;
    }
}

/*
 * Holds one shared EmptyIterable and one shared EmptyIterator for reuse.
 */
package app.support;

import java.util.Iterator;

public final class EmptyIterators {
    public static final Iterable<Object> EMPTY_ITERABLE = new EmptyIterable();
    public static final Iterator<Object> EMPTY_ITERATOR = new EmptyIterator();
}

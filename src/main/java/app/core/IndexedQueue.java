/*
 * Gives indexed queues an iterator that reads positions 0 to size minus one through get, checking
 * size on every step. Removal is only allowed right after the first next call and removes the
 * head.
 */
package app.core;

import java.util.AbstractQueue;
import java.util.Iterator;

/** A queue that supports read access through an integer index. */
public abstract class IndexedQueue<E> extends AbstractQueue<E> implements HttpMethod<E> {
    @Override
	public Iterator<E> iterator() {
        return new Iterator<E>() {
            private int index = 0;
            @Override
			public final boolean hasNext() {
                return index < IndexedQueue.this.size();
            }
            @Override
			public final E next() {
                return IndexedQueue.this.get(index++);
            }
            @Override
			public final void remove() {
                if (index != 1)
                    throw new UnsupportedOperationException("For the first element only");
                IndexedQueue.this.removeFirst(1);
                // Resetting to 0 makes the following next call read the new head.
                index = 0;
            }
        };
    }
}

/* Stand-in for a Tapjoy internal (Tapjoy is not served): a set that tells its elements apart by identity. */
package app.core;

import java.util.AbstractSet;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.Set;

public final class IdentitySet<T> extends AbstractSet<T> {
    private final Set<T> elements = Collections.newSetFromMap(new IdentityHashMap<>());

    @Override public boolean add(T element) { return elements.add(element); }
    @Override public boolean remove(Object element) { return elements.remove(element); }
    @Override public boolean contains(Object element) { return elements.contains(element); }
    @Override public Iterator<T> iterator() { return elements.iterator(); }
    @Override public int size() { return elements.size(); }
}

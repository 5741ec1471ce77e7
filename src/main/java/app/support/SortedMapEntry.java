/*
 * A mutable key-value entry owned by a SortedEntryMap and ordered by its key. equals and hashCode
 * follow the Map.Entry contract, so it compares with entries of other maps, and setValue first
 * asks the owner to check that it is mutable.
 */
package app.support;

import util.AdError2;

import java.util.Map;

public final class SortedMapEntry implements Map.Entry, Comparable {
    public final Comparable key;
    public Object value;
    public final SortedEntryMap owner;

    @Override // java.lang.Object, java.util.Map.Entry
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Map.Entry)) {
            return false;
        }
        Map.Entry entry = (Map.Entry) obj;
        // Null keys and values match only nulls; ("a", null) equals any entry with key "a" and a
        // null value.
        return (this.key == null ? entry.getKey() == null : this.key.equals(entry.getKey()))
                && (this.value == null ? entry.getValue() == null : this.value.equals(entry.getValue()));
    }

    @Override // java.util.Map.Entry
    public final Object getKey() {
        return this.key;
    }

    @Override // java.util.Map.Entry
    public final Object getValue() {
        return this.value;
    }

    @Override // java.lang.Object, java.util.Map.Entry
    public final int hashCode() {
        Comparable k = this.key;
        int i = 0;
        int hashCode = k == null ? 0 : k.hashCode();
        Object v = this.value;
        if (v != null) {
            i = v.hashCode();
        }
        // XOR of the key and value hashes, using 0 for null, as Map.Entry requires.
        return hashCode ^ i;
    }

    @Override // java.util.Map.Entry
    public final Object setValue(Object v) {
        int limit = SortedEntryMap.arraySize;
        // Runs before the assignment, so if checkMutable throws, the old value stays in place.
        this.owner.checkMutable();
        Object v2 = this.value;
        this.value = v;
        return v2;
    }

    public final String toString() {
        String valueOf = String.valueOf(this.key);
        String valueOf2 = String.valueOf(this.value);
        int length = valueOf.length();
        int length2 = valueOf2.length();
        // The builder is presized for the key text, the "=" separator and the value text.
        return AdError2.concatenate(new StringBuilder(length + 1 + length2), valueOf, "=", valueOf2);
    }

    public SortedMapEntry(SortedEntryMap owner, Comparable k, Object v) {
        this.owner = owner;
        this.key = k;
        this.value = v;
    }

    @Override // java.lang.Comparable
    public final int compareTo(Object obj) {
        // Orders by key alone; a null key or an argument that is not a SortedMapEntry throws.
        return this.key.compareTo(((SortedMapEntry) obj).key);
    }
}

/*
 * Pairs a fixed key with a mutable value that stays null until assigned.
 */
package app.core;

public final class KeyValueSlot<K, V> {
    public final K key;
    public V value = null;

    public KeyValueSlot(K key) {
        this.key = key;
    }
}

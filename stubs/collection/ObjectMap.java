/* The renamed name of AndroidX's SimpleArrayMap (served), that tracking/MediationManager's graph uses. */
package collection;

public class ObjectMap<K, V> extends androidx.collection.SimpleArrayMap<K, V> {
}

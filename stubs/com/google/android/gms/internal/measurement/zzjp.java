/* Stand-in for Play services measurement (inside an unserved build; minified names): only the members app/support and k6 use or override. */
package com.google.android.gms.internal.measurement;

/** An extension's descriptor (FieldSet.FieldDescriptorLite). */
public interface zzjp<T extends zzjp<T>> extends Comparable<T> {
}

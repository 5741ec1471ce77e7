/* Stand-in for Play services measurement (inside an unserved build; minified names): only the members app/support and k6 use or override. */
package com.google.android.gms.internal.measurement;

/** The extensions of a message (FieldSet, minified). */
public class p_2<T extends zzjp<T>> {
}

/* Stand-in for Play services measurement (inside an unserved build; minified names): only the members the R8 merges in the project call. */
package com.google.android.gms.measurement.internal;

/** A setting: its key (a field) and, as a(value), its value (or its default for null). */
public class zzdx {
    public final String a;
    public final Object fallback;

    public zzdx(String a, Object fallback) {
        this.a = a;
        this.fallback = fallback;
    }

    public Object a(Object value) {
        return value == null ? fallback : value;
    }
}

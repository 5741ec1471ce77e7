/* Stand-in for Play services measurement (inside an unserved build; minified names): only the members app/support and k6 use or override. */
package com.google.android.gms.internal.measurement;

/** The scope a script runs in: it evaluates an expression and binds names. */
public class zzg {
    /** Which names are bound here. */
    public final java.util.Map<String, Boolean> d = new java.util.HashMap<>();
    public final java.util.Map<String, zzap> values = new java.util.HashMap<>();

    public zzap b(zzap expression) {
        return expression;
    }

    /** A child scope. */
    public zzg a() {
        return new zzg();
    }

    /** Binds the name to the value. */
    public void e(String name, zzap value) {
        values.put(name, value);
    }
}

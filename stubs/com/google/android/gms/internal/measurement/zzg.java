/* Stand-in for Play services measurement (inside an unserved build; minified names): only the members app/support and k6 use or override. */
package com.google.android.gms.internal.measurement;

/** The scope a script runs in: it evaluates an expression. */
public class zzg {
    public zzap b(zzap expression) {
        return expression;
    }
}

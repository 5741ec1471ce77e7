/* Stand-in for Play services measurement (inside an unserved build; minified names): only the members app/support and k6 use or override. */
package com.google.android.gms.internal.measurement;

/** A string value. */
public class zzat implements zzap {
    public final String value;

    public zzat(String value) {
        this.value = value;
    }

    @Override
    public String zzi() {
        return value;
    }
}

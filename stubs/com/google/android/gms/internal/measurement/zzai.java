/* Stand-in for Play services measurement (inside an unserved build; minified names): only the members app/support and k6 use or override. */
package com.google.android.gms.internal.measurement;

import java.util.List;

/** A named function of the rules' script. */
public abstract class zzai implements zzap {
    public final String name;

    public zzai(String name) {
        this.name = name;
    }

    public abstract zzap c(zzg scope, List<zzap> arguments);

    @Override
    public String zzi() {
        return name;
    }
}

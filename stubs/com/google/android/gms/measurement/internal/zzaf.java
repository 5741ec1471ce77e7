/* Stand-in for Play services measurement (inside an unserved build; minified names): only the members the R8 merges in the project call. */
package com.google.android.gms.measurement.internal;

/** The config: its values (c.b). */
public class zzaf {
    public interface Values {
        String b(String key, Object setting);
    }

    public Values c = (key, setting) -> null;
}

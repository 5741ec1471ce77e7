/* Stand-in for Google Mobile Ads internals (an ad service, not rebuilt; minified names, not served): only the members the R8 merges in the project implement or call. */
package com.google.android.gms.internal.ads;

import java.util.HashMap;
import java.util.Map;

/** The flag values (d.c): a flag is on once a caller sets it. */
public final class zzbel {
    public static class Flags {
        public final Map<Object, Boolean> values = new HashMap<>();

        public Boolean a(Object flag) {
            Boolean value = values.get(flag);
            return value != null && value;
        }
    }

    public static final zzbel d = new zzbel();
    public final Flags c = new Flags();
}

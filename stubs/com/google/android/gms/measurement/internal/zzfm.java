/* Stand-in for Play services measurement (inside an unserved build; minified names): only the members the R8 merges in the project call. */
package com.google.android.gms.measurement.internal;

import java.util.HashMap;
import java.util.Map;

/** The measurement config store: its values by app and key (d). */
public class zzfm {
    public final Map<String, Map<String, String>> d = new HashMap<>();
}

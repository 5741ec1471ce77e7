/* Stand-in for Google Mobile Ads internals (an ad service, not rebuilt; minified names, not served): only the members the R8 merges in the project implement or call. */
package com.google.android.gms.internal.ads;

import java.util.HashMap;
import java.util.Map;

/** A video player view: its event sink (c), bit rate (r) and callback (p). */
public class zzchs {
    public interface Sink {
        void N(String event, Map<String, String> params);
    }

    public static final Map<String, Object> s = new HashMap<>();
    public Sink c;
    public int r;
    public zzcht p;
}

/* Stand-in for Google Mobile Ads internals (an ad service, not rebuilt; minified names, not served): only the members the R8 merges in the project implement or call. */
package com.google.android.gms.internal.ads;

import java.util.ArrayList;
import java.util.List;

/** A JavaScript engine session: its web view (a) and the event handlers it registered (b). */
public class zzbtj extends zzbti {
    /** Where handlers are registered: c removes one. */
    public interface HandlerHost {
        void c(String name, zzbpg handler);
    }

    public HandlerHost a;
    public final List<Object> b = new ArrayList<>();
}

/* Stand-in for Google Mobile Ads internals (an ad service, not rebuilt; minified names, not served): only the members the R8 merges in the project implement or call. */
package com.google.android.gms.internal.ads;

import java.io.IOException;

/** A loader (minified): its error listener (e). */
public class v_2 {
    public interface Listener {
        void i(IOException error);
    }

    public Listener e;
}

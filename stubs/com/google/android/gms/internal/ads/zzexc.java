/* Stand-in for Google Mobile Ads internals (an ad service, not rebuilt; minified names, not served): only the members the R8 merges in the project implement or call. */
package com.google.android.gms.internal.ads;

import java.util.concurrent.Executor;

/** An interstitial loader: its pending load (h), listener (d), sink (e) and executor (b). */
public class zzexc {
    public Object h;
    public zzeky d;
    public Object e;
    public Executor b = Runnable::run;
}

/* Stand-in for Google Mobile Ads internals (an ad service, not rebuilt; minified names, not served): only the members the R8 merges in the project implement or call. */
package com.google.android.gms.internal.ads;

import android.view.ViewGroup;

import java.util.concurrent.Executor;

/** A banner loader: its pending load (j), frame (f), listener (d), sink (e), executor (b) and refresher (h). */
public class zzevk {
    public interface Refresher {
        void H0(int seconds);
    }

    public Object j;
    public ViewGroup f;
    public zzeky d;
    public Object e;
    public Executor b = Runnable::run;
    public Refresher h;
}

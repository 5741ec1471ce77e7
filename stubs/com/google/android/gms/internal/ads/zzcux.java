/* Stand-in for Google Mobile Ads internals (an ad service, not rebuilt; minified names, not served): only the members the R8 merges in the project implement or call. */
package com.google.android.gms.internal.ads;

import android.view.View;

/** A loaded banner: its view (c), response info (f), listeners (g), refresh time (h); a runs it. */
public class zzcux {
    public View view;
    public zzdal f;
    public zzcww.Listeners g = new zzcww.Listeners();
    public int refreshSeconds;

    public void a() {
    }

    public View c() {
        return view;
    }

    public int h() {
        return refreshSeconds;
    }
}

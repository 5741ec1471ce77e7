/* Stand-in for Google Mobile Ads internals (an ad service, not rebuilt; minified names, not served): only the members ads/view uses or overrides. */
package com.google.android.gms.internal.ads;

import android.content.Context;

/** An ad's web view. */
public interface zzcnh {
    Context getContext();
}

/* Stand-in for Google Mobile Ads internals (an ad service, not rebuilt; minified names, not served): only the members ads/view uses or overrides. */
package com.google.android.gms.internal.ads;

import java.util.Map;

/** Handles a GMSG message from an ad's web view. */
public interface zzbpg<T> {
    void a(T view, Map<String, String> params);
}

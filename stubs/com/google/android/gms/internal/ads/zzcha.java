/* Stand-in for Google Mobile Ads internals (an ad service, not rebuilt; minified names, not served): only the members ads/view uses or overrides. */
package com.google.android.gms.internal.ads;

/** The SDK's version info: a is the user agent string it reports. */
public class zzcha {
    public final String a;

    public zzcha(String a) {
        this.a = a;
    }
}

/* Stand-in for a minified Google Mobile Ads internal type (an ad service, not rebuilt): the members the project's R8-merged classes implement. */
package com.google.android.gms.internal.ads;

/** Picks the class that handles a source. */
public interface zzzn {
    Class<zzzr> a(zzrg source);
}

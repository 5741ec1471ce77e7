/* Stand-in for a minified Google Mobile Ads internal type (an ad service, not rebuilt): the members the project's R8-merged classes implement. */
package com.google.android.gms.ads.internal.util;

public interface zzbl {
}

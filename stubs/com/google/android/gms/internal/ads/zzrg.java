/* Stand-in for a minified Google Mobile Ads internal type (an ad service, not rebuilt): the members the project's R8-merged classes implement. */
package com.google.android.gms.internal.ads;

/** A source AdClassProvider looks at: o is set when it has the handled kind. */
public class zzrg {
    public Object o;
}

/* Stand-in for Google Mobile Ads internals (an ad service, not rebuilt; minified names, not served): only the members the R8 merges in the project implement or call. */
package com.google.android.gms.internal.ads;

/** A protobuf builder: c whether it must be copied before change (i copies), b the message. */
public class zzbag {
    public boolean c;
    public Object b = new zzbah();

    public void i() {
    }
}

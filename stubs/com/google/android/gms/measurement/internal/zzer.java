/* Stand-in for Play services measurement (inside an unserved build; minified names): only the members the R8 merges in the project call. */
package com.google.android.gms.measurement.internal;

/** The network state: l says whether the device is online. */
public class zzer {
    public boolean online;

    public boolean l() {
        return online;
    }
}

/* Stand-in for Play services measurement (inside an unserved build; minified names): only the members the R8 merges in the project call. */
package com.google.android.gms.measurement.internal;

/** An app's measurement parameters: its app id (a). */
public class zzp {
    public String a;
}

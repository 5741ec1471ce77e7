/* Stand-in for Play services measurement (inside an unserved build; minified names): the type data/store/AdAdapter2 takes. */
package com.google.android.gms.measurement.internal;

public class zzkd {
}

/* Stand-in for a Play services annotation (marks what its tools keep). */
package com.google.android.gms.common.annotation;

public @interface KeepForSdk {
}

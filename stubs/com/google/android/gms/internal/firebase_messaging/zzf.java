/* Stand-in for a minified Play services / Firebase internal type (a Google library, not served): what the project's R8-merged classes implement or call. */
package com.google.android.gms.internal.firebase_messaging;

public interface zzf {
}

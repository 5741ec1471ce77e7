/* Stand-in for Play services measurement (inside an unserved build; minified names): only the members app/support and k6 use or override. */
package com.google.android.gms.measurement.internal;

import android.os.Bundle;

/** Told each logged event (OnEventListener). */
public interface zzgw {
    void a(String origin, String name, Bundle params, long timestamp);
}

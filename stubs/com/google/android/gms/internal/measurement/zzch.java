/* Stand-in for Play services measurement (inside an unserved build; minified names): only the members app/support and k6 use or override. */
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

/** An event listener's proxy for the service. */
public abstract class zzch {
    public abstract int zzd();

    public abstract void Q(String origin, String name, Bundle params, long timestamp);
}

/* Stand-in for Play services measurement (inside an unserved build; minified names): only the members app/support and k6 use or override. */
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

/** Receives a bundle the service answers with. */
public interface zzbz {
    void z(Bundle bundle);
}

/* Stand-in for Play services base (not served; minified names): only the members app/ui/TaggedDelegate uses. */
package com.google.android.gms.common.api.internal;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

/** Told a client's connection events: failed (k), connected (j), suspended (l). */
public interface zabt {
    void k(ConnectionResult result);

    void j(Bundle connectionHint);

    void l(int cause, boolean byClient);
}

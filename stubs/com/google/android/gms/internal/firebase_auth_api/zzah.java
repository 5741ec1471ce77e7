/* Stand-in for Firebase Auth internals (the crypto helper's Tink types, minified, not served): only the members data/store/AdAdapter2 calls; no crypto is done here. */
package com.google.android.gms.internal.firebase_auth_api;

import java.io.OutputStream;

/** A keyset writer to a stream. */
public class zzah {
    public final OutputStream out;

    public zzah(OutputStream out) {
        this.out = out;
    }
}

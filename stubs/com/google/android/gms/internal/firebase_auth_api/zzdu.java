/* Stand-in for Firebase Auth internals (the crypto helper's Tink types, minified, not served): only the members data/store/AdAdapter2 calls; no crypto is done here. */
package com.google.android.gms.internal.firebase_auth_api;

import java.security.GeneralSecurityException;

/** A keyset manager: c gives its keyset handle. */
public class zzdu {
    public static class Manager {
        public zzaw b() throws GeneralSecurityException {
            return new zzaw();
        }
    }

    public final Manager c;

    public zzdu(Manager c) {
        this.c = c;
    }
}

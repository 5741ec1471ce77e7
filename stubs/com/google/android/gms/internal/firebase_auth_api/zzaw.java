/* Stand-in for Firebase Auth internals (the crypto helper's Tink types, minified, not served): only the members data/store/AdAdapter2 calls; no crypto is done here. */
package com.google.android.gms.internal.firebase_auth_api;

import java.io.IOException;
import java.security.GeneralSecurityException;

/** A keyset handle: c gives its primitive, b its public keyset. */
public class zzaw {
    /** The public keyset: e writes it. */
    public static class PublicKeyset {
        public void e(zzah writer) throws IOException {
        }
    }

    /**
     * Always throws here; Tink returns the primitive.
     */
    public <P> P c(Class<P> primitive) throws GeneralSecurityException {
        throw new GeneralSecurityException("no key material here");
    }

    public PublicKeyset b() throws GeneralSecurityException {
        return new PublicKeyset();
    }
}

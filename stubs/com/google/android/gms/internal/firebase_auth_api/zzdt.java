/* Stand-in for Firebase Auth internals (the crypto helper's Tink types, minified, not served): only the members data/store/AdAdapter2 calls; no crypto is done here. */
package com.google.android.gms.internal.firebase_auth_api;

import android.content.Context;

import java.io.IOException;
import java.security.GeneralSecurityException;

/** Builds a keyset manager kept in the app's preferences: b the keystore URI. */
public class zzdt {
    public String b;
    public Object template;

    /**
     * Ignores every argument here, unlike Tink's builder.
     */
    public zzdt b(Context context, String name, String preferencesFile) throws IOException {
        return this;
    }

    public zzdt a(Object template) {
        this.template = template;
        return this;
    }

    public zzdu c() throws GeneralSecurityException, IOException {
        return new zzdu(new zzdu.Manager());
    }
}

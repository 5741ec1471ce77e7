/* Stand-in for Firebase Auth internals (the crypto helper's Tink types, minified, not served): only the members data/store/AdAdapter2 calls; no crypto is done here. */
package com.google.android.gms.internal.firebase_auth_api;

import java.security.GeneralSecurityException;

/** Hybrid decryption. */
public interface zzal {
    byte[] a(byte[] ciphertext, byte[] contextInfo) throws GeneralSecurityException;
}

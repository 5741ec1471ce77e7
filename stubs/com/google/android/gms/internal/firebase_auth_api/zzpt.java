/* Stand-in for Firebase Auth internals (minified, not served): only the members the project's R8 merges use. */
package com.google.android.gms.internal.firebase_auth_api;

/** The auth API client: its backend (a); e sends a profile update. */
public class zzpt {
    /** The backend calls. */
    public interface Backend {
        void c(zzvy request, Object callback);

        void p(Object unused, zzxq request, Object callback);

        void d(Object unused, zzwa request, Object callback);
    }

    public Backend a;

    public static void e(zzpt api, zztl callback, zzwq token, zzxg request, Object listener) {
    }
}

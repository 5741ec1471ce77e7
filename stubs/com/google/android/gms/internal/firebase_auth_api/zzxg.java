/* Stand-in for Firebase Auth internals (minified, not served): only the members the project's R8 merges use. */
package com.google.android.gms.internal.firebase_auth_api;

import java.util.ArrayList;
import java.util.List;

/** A profile update: id token (a), display name (b), photo URL (f) and the fields to delete (g.b). */
public class zzxg {
    public static class Deletions {
        public final List<String> b = new ArrayList<>();
    }

    public String a;
    public String b;
    public String f;
    public final Deletions g = new Deletions();
}

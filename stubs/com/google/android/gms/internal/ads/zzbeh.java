/* Stand-in for Google Mobile Ads internals (an ad service, not rebuilt; minified names, not served): only the members the R8 merges in the project implement or call. */
package com.google.android.gms.internal.ads;

import android.content.Context;

/** The client API broker: its creators (a, d, f) and error reporter (g). */
public class zzbeh {
    /** Makes a search ad view. */
    public static class SearchCreator {
        public Object c(Context context, zzbdd config, String name, Object listener, int type) {
            return null;
        }
    }

    public final SearchCreator a = new SearchCreator();
    public com.google.android.gms.dynamic.RemoteCreator d = new com.google.android.gms.dynamic.RemoteCreator() { };
    public com.google.android.gms.dynamic.RemoteCreator f = new com.google.android.gms.dynamic.RemoteCreator() { };
    public zzcag g;

    /** Notes that an ad object was made locally. */
    public static void c(Context context, String what) {
        android.util.Log.d("Ads", "local " + what);
    }
}

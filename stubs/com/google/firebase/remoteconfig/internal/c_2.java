/* Stand-in for Firebase Remote Config internals (not served): only the members that the merged lambda classes in app/core3 and app/worker call or override. */
package com.google.firebase.remoteconfig.internal;

/** The fetch handler (ConfigFetchHandler) under its minified name: k is its backoff table, h_4 its metadata. */
public class c_2 {
    public static int[] k = {2, 4, 8, 16, 32, 64, 128, 256};

    public final d_2 h_4;

    public c_2(d_2 metadata) { this.h_4 = metadata; }

    /** A fetch's response (FetchResponse). */
    public static class a_2 {
    }
}

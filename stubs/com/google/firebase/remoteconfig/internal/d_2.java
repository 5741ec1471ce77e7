/* Stand-in for Firebase Remote Config internals (not served): only the members that the merged lambda classes in app/core3 and app/worker call or override. */
package com.google.firebase.remoteconfig.internal;

import android.content.SharedPreferences;

/** The fetch metadata (ConfigMetadataClient) under its minified name: a the preferences, b its lock. */
public class d_2 {
    public final SharedPreferences a;
    public final Object b = new Object();

    public d_2(SharedPreferences preferences) { this.a = preferences; }
}

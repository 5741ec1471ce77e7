/* Stand-in for Firebase Messaging internals (not served; minified names): the members data/store/AdAdapter2 uses. */
package com.google.firebase.messaging;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/** The service starter: c its lock, a sends an intent to the messaging service. */
public final class a_2 {
    public static final Object c = new Object();

    public static Task<Integer> a(Context context, Intent intent) {
        context.startService(intent);
        return Tasks.forResult(-1);
    }
}

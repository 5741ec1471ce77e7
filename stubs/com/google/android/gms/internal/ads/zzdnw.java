/* Stand-in for Google Mobile Ads internals (an ad service, not rebuilt; minified names, not served): only the members the R8 merges in the project implement or call. */
package com.google.android.gms.internal.ads;

import android.view.MotionEvent;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.json.JSONObject;

/** A native ad's engine: its asset views, clicks and touches. */
public interface zzdnw {
    void onTouch(View view, MotionEvent event);

    Map<String, WeakReference<View>> zzk();

    void onClick(View view);

    JSONObject zzp();

    JSONObject zzq();
}

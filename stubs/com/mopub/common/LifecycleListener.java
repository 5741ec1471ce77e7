/* Stand-in for MoPub (an ad service, not rebuilt) (not served): only the members the SDK's MoPub adapters call or override. */
package com.mopub.common;

import android.app.Activity;

/** The host activity's lifecycle, handed on to an adapter. */
public interface LifecycleListener {
    void onCreate(Activity activity);

    void onStart(Activity activity);

    void onPause(Activity activity);

    void onResume(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onBackPressed(Activity activity);

    void onRestart(Activity activity);
}

/* Stand-in for AppLovin MAX (an ad service, not rebuilt) (not served): only the members app/ads2/AdCallbackHandler uses. */
package com.applovin.impl.sdk.utils;

import android.app.Activity;
import android.view.View;

public final class Utils {
    /** Whether the view is in the activity's window. */
    public static boolean isViewInTopActivity(View view, Activity activity) {
        return view.getRootView() == activity.getWindow().getDecorView().getRootView();
    }
}

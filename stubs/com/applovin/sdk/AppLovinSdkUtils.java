/* Stand-in for AppLovin MAX (an ad service, not rebuilt) (not served): only the members app/ads2/AdCallbackHandler uses. */
package com.applovin.sdk;

import android.content.Context;

public final class AppLovinSdkUtils {
    public static int pxToDp(Context context, int px) {
        return (int) Math.ceil(px / context.getResources().getDisplayMetrics().density);
    }
}

/* Stand-in for AppLovin MAX (an ad service, not rebuilt) (not served): only the members the project's AppLovin pieces (mediation/wrapper) use. */
package com.applovin.impl.sdk;

/** AppLovin's logger (minified): h logs an error. */
public class g_2 {
    public static void h(String tag, String message, Throwable error) {
        android.util.Log.e(tag, message, error);
    }
}

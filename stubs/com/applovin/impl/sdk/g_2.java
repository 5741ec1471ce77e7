/* Stand-in for AppLovin MAX (an ad service, not rebuilt) (not served): only the members the project's AppLovin pieces (mediation/wrapper) use. */
package com.applovin.impl.sdk;

/** AppLovin's logger (minified): e logs a message, h an error. */
public class g_2 {
    public void e(String tag, String message) {
        android.util.Log.d(tag, message);
    }

    public void f(String tag, String message, Throwable error) {
        android.util.Log.w(tag, message, error);
    }

    public static void h(String tag, String message, Throwable error) {
        android.util.Log.e(tag, message, error);
    }
}

/* Stand-in for Tapjoy's SDK (not served): only the members the Tapjoy copies in app/core use. */
package com.tapjoy;

import android.app.Activity;

/** Runs an overlay item's action (minified): a(activity, action, parameter). */
public abstract class e_2$d {
    public abstract void a(Activity activity, String action, String parameter);
}

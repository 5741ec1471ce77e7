/* Stand-in for a minified Play services / Firebase internal type (a Google library, not served): what the project's R8-merged classes implement or call. */
package com.google.android.gms.common.logging;

import android.util.Log;

public class Logger {
    private final String tag;

    public Logger(String tag) {
        this.tag = tag;
    }

    /** Logs an error message. */
    public void b(String message) {
        Log.e(tag, message);
    }
}

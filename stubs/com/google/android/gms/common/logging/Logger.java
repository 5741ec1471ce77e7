/* Stand-in for a minified Play services / Firebase internal type (a Google library, not served): what the project's R8-merged classes implement or call. */
package com.google.android.gms.common.logging;

import android.util.Log;

public class Logger {
    private final String tag;
    /** The tag (minified a). */
    public final String a;

    public Logger(String tag) {
        this.tag = tag;
        this.a = tag;
    }

    /** The message with its arguments formatted in (minified c). */
    public String c(String message, Object... args) {
        return args.length == 0 ? message : String.format(message, args);
    }

    /** Logs an error message. */
    public void b(String message) {
        Log.e(tag, message);
    }
}

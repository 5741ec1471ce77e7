/* Stand-in for Play services' Status (not served): what app/ads2/AdCallbackHandler hands on. */
package com.google.android.gms.common.api;

/** A call's outcome: a code and a message. */
public class Status {
    public final int code;
    public final String message;

    public Status(int code, String message) {
        this.code = code;
        this.message = message;
    }
}

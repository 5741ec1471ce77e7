/* Stand-in for MoPub (an ad service, not rebuilt) (not served): only the members app/mraid/ui uses (minified names as that code has them). */
package com.mopub.mraid;

import android.content.Context;

/** Runs an MRAID ad: its bridge (r), context (b_4), placement type (n) and view state (i). */
public class MraidController {
    public final Context b_4;
    public final MraidBridge r = new MraidBridge();
    public String n = "inline";
    public String i = "default";
    public boolean closed;

    public MraidController(Context context) {
        this.b_4 = context;
    }

    /** handleClose. */
    public void g() {
        closed = true;
        i = "hidden";
        r.g(i);
    }

    /** Whether inline video can play (isInlineVideoAvailable). */
    public boolean k() {
        // Fixed at false here; MoPub tests the activity for hardware acceleration.
        return false;
    }
}

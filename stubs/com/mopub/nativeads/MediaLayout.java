/* Stand-in for MoPub (an ad service, not rebuilt) (not served): only the members the SDK's MoPub adapters call or override. */
package com.mopub.nativeads;

import android.content.Context;
import android.widget.RelativeLayout;

/** The place in a host's native ad view where the ad's media goes. */
public class MediaLayout extends RelativeLayout {
    public MediaLayout(Context context) {
        super(context);
    }
}

/* Stand-in for AppLovin MAX (an ad service, not rebuilt) (not served): only the members app/ads2/AdCallbackHandler uses. */
package com.applovin.mediation.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** A MAX banner view. */
public class MaxAdView extends FrameLayout {
    public MaxAdView(Context context) {
        super(context);
    }
}

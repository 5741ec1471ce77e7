package com.tellalin.sdk.banners;

import android.content.Context;
import android.widget.FrameLayout;

/** The container a publisher or host adapter gives the SDK to show a banner in. */
public class TellalinBannerView extends FrameLayout {
    /**
     * There is only a Context constructor, so the view can be built in code but not inflated from
     * XML.
     */
    public TellalinBannerView(Context context) {
        super(context);
    }
}

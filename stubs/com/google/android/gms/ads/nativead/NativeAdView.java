/* Stand-in for Google Mobile Ads (an ad service, not rebuilt): the native ad view, with its delegate (b). */
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeAdView extends FrameLayout {
    public com.google.android.gms.internal.ads.zzbma b;

    public NativeAdView(Context context) {
        super(context);
    }
}

/* Stand-in for MoPub (an ad service, not rebuilt) (not served): only the members the SDK's MoPub adapters call or override. */
package com.mopub.nativeads;

import android.view.View;

/** A native ad with video: MoPub renders its media into the host's MediaLayout. */
public abstract class VideoNativeAd extends BaseNativeAd {
    private boolean invalidated;

    @Override
    public void prepare(View view) {
    }

    @Override
    public void clear(View view) {
    }

    @Override
    public void destroy() {
        invalidated = true;
    }

    public void render(MediaLayout mediaLayout) {
    }

    protected boolean isInvalidated() {
        return invalidated;
    }
}

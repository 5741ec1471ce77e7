/* Stand-in for MoPub (an ad service, not rebuilt) (not served): only the members the SDK's MoPub adapters call or override. */
package com.mopub.nativeads;

import android.view.View;

/** A network's native ad: MoPub prepares it on the host's ad view and clears or destroys it. */
public abstract class BaseNativeAd {
    public interface NativeEventListener {
        void onAdImpressed();

        void onAdClicked();
    }

    private NativeEventListener nativeEventListener;
    /** Impressions the ad reported to MoPub. */
    public int impressions;

    public void setNativeEventListener(NativeEventListener nativeEventListener) {
        this.nativeEventListener = nativeEventListener;
    }

    protected void notifyAdImpressed() {
        // Only counts here; MoPub also calls the listener's onAdImpressed.
        impressions++;
    }

    public abstract void prepare(View view);

    public abstract void clear(View view);

    public abstract void destroy();
}

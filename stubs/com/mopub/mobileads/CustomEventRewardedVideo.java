/* Stand-in for MoPub (an ad service, not rebuilt) (not served): only the members the SDK's MoPub adapters call or override. */
package com.mopub.mobileads;

import android.app.Activity;

import com.mopub.common.LifecycleListener;

import java.util.Map;

/** A rewarded-video network adapter: MoPub initializes it, then loads and shows through it. */
public abstract class CustomEventRewardedVideo {
    protected abstract boolean checkAndInitializeSdk(Activity activity, Map<String, Object> localExtras,
            Map<String, String> serverExtras) throws Exception;

    protected abstract void loadWithSdkInitialized(Activity activity, Map<String, Object> localExtras,
            Map<String, String> serverExtras) throws Exception;

    protected abstract String getAdNetworkId();

    protected abstract void onInvalidate();

    protected abstract LifecycleListener getLifecycleListener();

    protected abstract boolean hasVideoAvailable();

    protected abstract void showVideo();
}

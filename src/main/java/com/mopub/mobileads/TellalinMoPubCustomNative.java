/*
 * Turns a MoPub native request into a Tellalin native ad. It first checks that the SDK is present
 * and that the server extras pass MoPubWrapper's test. It then configures the SDK with the app id
 * and key from those extras, applies GDPR settings, and caches a native ad for the requested
 * screen. The delegate answers the MoPub listener with a loaded ad or a no-fill. Any exception
 * during this setup is reported as an unspecified error.
 */
package com.mopub.mobileads;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Keep;

import com.mopub.nativeads.CustomEventNative;
import com.mopub.nativeads.NativeErrorCode;
import com.tellalin.TellalinAds;
import com.tellalin.sdk.pokktnativead.TellalinNativeAd;

import ads.request.OfferUtils;

import java.util.Map;

/**
 * Generic native wrapper: MoPub loads it by name, it asks the SDK for the screen's native ad and
 * hands MoPub the ad in the native ad class that fits it (an ad with text is HTML, any other a video).
 */
@Keep
public class TellalinMoPubCustomNative extends CustomEventNative {
    public static final String TAG = "TellalinMoPubWrapperNative";

    @Override
    public void loadNativeAd(final Context context, final CustomEventNativeListener listener,
            Map<String, Object> localExtras, Map<String, String> serverExtras) {
        try {
            // Either failure ends the request with a configuration error before any extra is read
            // or the SDK is configured.
            if (!MoPubWrapper.isTellalinSDKAvailable() || !MoPubWrapper.extrasAreValid(serverExtras)) {
                Log.e(TAG, " Invalid Tellalin app details. Abort request");
                listener.onNativeAdFailed(NativeErrorCode.NATIVE_ADAPTER_CONFIGURATION_ERROR);
                return;
            }
            // A version mismatch only logs; the load goes on.
            if (!MoPubWrapper.isTellalinSDKVersionCompatible()) {
                Log.e(TAG, "Tellalin MoPub Adapter version mismatch. Adapter may not work properly.");
            }
            // The context is cast to Activity and both values are trimmed. A non-activity context
            // or a missing key throws here, and the catch below reports it as UNSPECIFIED.
            TellalinAds.setTellalinConfig(serverExtras.get("TELLALIN_APP_ID").trim(),
                    serverExtras.get("TELLALIN_SEC_KEY").trim(), (Activity) context);
            // Consent is read from the extras and applied before the ad request starts.
            MoPubWrapper.initGDPR(serverExtras);
            MoPubWrapper.setGDPR();
            String screenName = serverExtras.get("SCREEN");
            // A null or empty SCREEN extra falls back to the "Default" screen id.
            TellalinAds.cacheNativeAd(TextUtils.isEmpty(screenName) ? "Default" : screenName, new TellalinAds.NativeAdsDelegate() {
                @Override
                public void adReady(String screenId, TellalinNativeAd nativeAd) {
                    // A campaign with ad text becomes the text-based native ad built with the
                    // context. Any other campaign, such as one with empty text, becomes the video
                    // native ad, which gets the SDK ad through its setter.
                    if (OfferUtils.isNotEmpty(nativeAd.getAdCampaign().getAdText(context))) {
                        listener.onNativeAdLoaded(new TellalinMoPubNativeAd(context, nativeAd));
                    } else {
                        TellalinMoPubVideoNativeAd videoNativeAd = new TellalinMoPubVideoNativeAd();
                        videoNativeAd.setTellalinNativeAd(nativeAd);
                        listener.onNativeAdLoaded(videoNativeAd);
                    }
                }

                @Override
                public void adFailed(String screenId, String errorMessage) {
                    Log.i(TAG, "Ad caching failed " + errorMessage);
                    // Every caching failure maps to NETWORK_NO_FILL, whatever the message says.
                    listener.onNativeAdFailed(NativeErrorCode.NETWORK_NO_FILL);
                }

                @Override
                public void adClosed(String screenId, boolean isCompleted) {
                    // Closing only logs; MoPub is not told.
                    Log.i(TAG, "Ad closed");
                }
            });
        } catch (Throwable t) {
            // Catching Throwable means setup errors also reach the listener, so MoPub is not left
            // waiting for an answer.
            Log.e(TAG, "Failed to load ad", t);
            listener.onNativeAdFailed(NativeErrorCode.UNSPECIFIED);
        }
    }
}

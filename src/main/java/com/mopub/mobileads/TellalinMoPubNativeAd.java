/*
 * Wraps an already loaded TellalinNativeAd as a MoPub BaseNativeAd that listens to its own events.
 * prepare places the SDK's media view into the first MediaLayout child of a RelativeLayout, or
 * into the layout itself when it has none. clear and destroy both call destroy on the SDK ad, but
 * only destroy drops the reference. Impression and click callbacks only log.
 */
package com.mopub.mobileads;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Keep;

import com.mopub.nativeads.BaseNativeAd;
import com.mopub.nativeads.MediaLayout;
import com.tellalin.sdk.pokktnativead.TellalinNativeAd;

@Keep
public class TellalinMoPubNativeAd extends BaseNativeAd implements BaseNativeAd.NativeEventListener {

    /**
     * Used only to build the SDK media view in prepare.
     */
    public final Context context;
    public TellalinNativeAd tellalinNativeAd;

    public TellalinMoPubNativeAd(Context context, TellalinNativeAd tellalinNativeAd) {
        this.tellalinNativeAd = tellalinNativeAd;
        this.context = context;
        // Registers this object as the listener, so onAdImpressed and onAdClicked are routed back
        // here.
        super.setNativeEventListener(this);
    }

    @Override
    public void clear(View view) {
        // Releases the SDK ad's media view on clear; the ad stays, so prepare can run again.
        Log.d("TellalinMoPubWrapperNative", "clear");
        if (tellalinNativeAd != null)
            tellalinNativeAd.destroy();
    }

    @Override
    public void destroy() {
        Log.d("TellalinMoPubWrapperNative", "destroy");
        if (tellalinNativeAd != null)
            tellalinNativeAd.destroy();
        tellalinNativeAd = null;
    }

    @Override
    public void onAdImpressed() {
        Log.d("TellalinMoPubWrapperNative", "onAdImpressed");
    }

    @Override
    public void onAdClicked() {
        Log.d("TellalinMoPubWrapperNative", "handleClick");
    }

    @Override
    public void prepare(View view) {
        // Only a RelativeLayout container is handled; any other view type just logs an error.
        if (view instanceof RelativeLayout) {
            RelativeLayout layout = (RelativeLayout) view;
            for (int i = 0; i < layout.getChildCount(); i++) {
                View child = layout.getChildAt(i);

                if (child instanceof MediaLayout) {

                    MediaLayout mediaLayout = (MediaLayout) child;
                    // Emptying the layout first keeps repeated prepare calls from stacking media
                    // views.
                    mediaLayout.removeAllViews();
                    // Throws NullPointerException if destroy already nulled tellalinNativeAd.
                    mediaLayout.addView(tellalinNativeAd.getMediaView(context));
                    return;
                }
            }
            // Reached only when no child is a MediaLayout, so the media view is appended directly
            // to the container.
            layout.addView(tellalinNativeAd.getMediaView(context));
        } else {
            Log.e("TellalinMoPubVideoNativeAd", "Could not find parent container");
        }
    }
}

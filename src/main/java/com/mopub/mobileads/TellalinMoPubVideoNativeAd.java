/*
 * A MoPub VideoNativeAd backed by a TellalinNativeAd that is supplied after construction through
 * setTellalinNativeAd. prepare inserts the SDK media view into the first MediaLayout child of a
 * RelativeLayout, or into the layout itself. It then remembers the view and its container, records
 * the ad in the static adMap under its screen id and reports an impression. clear takes the media
 * view out again, and destroy releases the SDK ad, detaches the view and empties adMap. Playback
 * state changes and errors are only logged.
 */
package com.mopub.mobileads;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Keep;

import com.mopub.nativeads.BaseNativeAd;
import com.mopub.nativeads.MediaLayout;
import com.mopub.nativeads.VideoNativeAd;
import com.tellalin.sdk.pokktnativead.TellalinNativeAd;

import java.util.Hashtable;

@Keep
public class TellalinMoPubVideoNativeAd extends VideoNativeAd implements BaseNativeAd.NativeEventListener {

    public TellalinNativeAd tellalinNativeAd;
    public RelativeLayout parent;
    private View mediaView;

    /**
     * Static and shared by all instances, keyed by screen id. A later prepare for the same screen
     * replaces the earlier entry, and destroy on any one instance empties the whole map.
     */
    public static final Hashtable<String, TellalinMoPubVideoNativeAd> adMap = new Hashtable<>();



    public TellalinMoPubVideoNativeAd() {
        Log.d("TellalinMoPubWrapperNative", "create ad");
    }

    /**
     * Requires a non-null tellalinNativeAd, which both callers check. Because it also calls
     * onAdImpressed, each successful prepare reports an impression to MoPub.
     */
    private void setMap() {
        adMap.put(tellalinNativeAd.getAdConfig().screenId, this);
        onAdImpressed();
    }

    @Override
    public void clear(View view) {
        super.clear(view);
        Log.d("TellalinMoPubWrapperNative", "clear");

        if (view instanceof RelativeLayout) {
            RelativeLayout layout = (RelativeLayout) view;
            for (int i = 0; i < layout.getChildCount(); i++) {
                View child = layout.getChildAt(i);

                if (child instanceof MediaLayout) {
                    MediaLayout mediaLayout = (MediaLayout) child;
                    mediaLayout.removeAllViews();
                    return;
                }
            }
            // With no MediaLayout present, only the media view added by this class is removed.
            if (mediaView != null && mediaView.getParent() == layout) {
                layout.removeView(mediaView);
            }
        }else {
            Log.e("TellalinMoPubWrapperNative", "Could not find parent container");
        }
    }

    /**
     * Logs at error level even for ordinary state changes.
     */
    public void onStateChanged(boolean playWhenReady, int playbackState) {
        Log.e("TellalinMoPubWrapperNative", "onStateChanged playWhenReady " + playWhenReady + " playbackState " + playbackState);
    }

    public void onError(Exception error) {
        Log.e("TellalinMoPubWrapperNative", "error", error);

    }


    @Override
    public void destroy() {
        super.destroy();
        Log.d("TellalinMoPubWrapperNative", "destroy");
        if (tellalinNativeAd != null)
            tellalinNativeAd.destroy();
        // Removes mediaView from whichever ViewGroup holds it now; parent only shows that prepare
        // attached the view at some point.
        if(parent != null && mediaView != null && mediaView.getParent() instanceof ViewGroup){
            ((ViewGroup) mediaView.getParent()).removeView(mediaView);
        }
        tellalinNativeAd = null;
        // Clears the entries of every instance, not just this ad's screen.
        adMap.clear();
    }

    @Override
    public void onAdImpressed() {
        Log.d("TellalinMoPubWrapperNative", "onAdImpressed");
        // Forwards the impression to MoPub.
        notifyAdImpressed();
    }

    @Override
    public void onAdClicked() {
        Log.d("TellalinMoPubWrapperNative", "handleClick");
    }

    @Override
    public void prepare(View view) {
        super.prepare(view);
        Log.d("TellalinMoPubWrapperNative", "prepare");

        if (view instanceof RelativeLayout) {
            RelativeLayout layout = (RelativeLayout) view;
            for (int i = 0; i < layout.getChildCount(); i++) {
                View child = layout.getChildAt(i);

                if (child instanceof MediaLayout) {
                    MediaLayout mediaLayout = (MediaLayout) child;
                    mediaLayout.removeAllViews();
                    // An invalidated ad leaves the media layout empty rather than showing stale media.
                    if (isInvalidated()) {
                        return;
                    }
                    // With no SDK ad set, the media layout is left empty and nothing is
                    // registered.
                    if (tellalinNativeAd != null) {
                        mediaView = tellalinNativeAd.getMediaView(view.getContext());
                        mediaLayout.addView(mediaView);
                        // Remembered so destroy can remove the media view from this container later.
                        parent = layout;
                        setMap();
                    }
                    return;
                }
            }
            // The fallback path applies the same invalidation and null checks before adding the
            // view directly to the container.
            if (!isInvalidated() && tellalinNativeAd != null) {
                mediaView = tellalinNativeAd.getMediaView(view.getContext());
                layout.addView(mediaView);
                setMap();
                parent = layout;
            }
        }else {
            Log.e("TellalinMoPubWrapperNative", "Could not find parent container");
        }
    }

    /**
     * Must be called before prepare, which adds nothing while the ad is null. It also registers
     * this object for impression and click callbacks.
     */
    public void setTellalinNativeAd(TellalinNativeAd tellalinNativeAd) {
        this.tellalinNativeAd = tellalinNativeAd;
        super.setNativeEventListener(this);
    }

    @Override
    public void render(MediaLayout mediaLayout) {
        super.render(mediaLayout);
        Log.d("TellalinMoPubWrapperNative", "render");
    }
}

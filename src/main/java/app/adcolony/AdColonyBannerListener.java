/*
 * Relays ad web view events to a mediation banner listener and passes the adapter it was built
 * with as the ad source. Every callback does nothing unless both the adapter and the listener are
 * non-null, so an event that arrives after either one is cleared is dropped without notice.
 */
package app.adcolony;

import android.util.Log;

import com.google.ads.mediation.adcolony.AdColonyMediationAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationBannerListener;
import com.jirbo.adcolony.AdColonyAdapter;

import app.signal.AdWebView;
import app.signal.AdZone;
import app.signal.SignalListener;

/**
 * AdColonyBannerListener forwards banner ad events
 * to the mediation banner listener.
 */
public class AdColonyBannerListener extends SignalListener {

    public MediationBannerListener listener;
    public AdColonyAdapter adapter;

    /**
     * Either argument may be null, because each callback checks both before it acts.
     */
    public AdColonyBannerListener(AdColonyAdapter adapter, MediationBannerListener listener) {
        this.listener = listener;
        this.adapter = adapter;
    }

    @Override
    public void onClicked(AdWebView webView) {
        if(listener != null && adapter != null) {
            listener.onAdClicked(adapter);
        }
    }

    @Override
    public void onClosed(AdWebView webView) {
        if(listener != null && adapter != null) {
            listener.onAdClosed(adapter);
        }
    }

    @Override
    public void onLeftApplication(AdWebView webView) {
        if(listener != null && adapter != null) {
            listener.onAdLeftApplication(adapter);
        }
    }

    @Override
    public void onOpened(AdWebView webView) {
        if(listener != null && adapter != null) {
            listener.onAdOpened(adapter);
        }
    }

    @Override
    public void onLoaded(AdWebView webView) {
        if(listener != null && adapter != null) {
            // The loaded web view is stored on the adapter's d field before the load is reported,
            // so it is already set when the listener's onAdLoaded runs.
            adapter.d = webView;
            listener.onAdLoaded(adapter);
        }
    }

    @Override
    public void onFailed(AdZone zone) {
        if(listener != null && adapter != null) {
            // The failing zone is not inspected: every failure is reported with the same SDK
            // error, which is also logged as a warning.
            AdError error = AdColonyMediationAdapter.createSdkError();
            Log.w(AdColonyMediationAdapter.TAG, error.getMessage());
            listener.onAdFailedToLoad(adapter, error);
        }
    }
}

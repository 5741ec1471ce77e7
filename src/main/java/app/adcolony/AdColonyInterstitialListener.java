/*
 * Relays interstitial ad events to a mediation interstitial listener and reports the adapter as
 * the source. Most callbacks first store the event's ad in the adapter's b field and then notify
 * the listener, and they act only when both adapter and listener are non-null. Expiring and in-app
 * purchase events check only the adapter and notify no listener. An unfilled request clears the
 * stored ad before it reports the failure.
 */
package app.adcolony;

import android.util.Log;

import com.google.ads.mediation.adcolony.AdColonyMediationAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationInterstitialListener;
import com.jirbo.adcolony.AdColonyAdapter;

import app.signal.AdZone;
import app.signal.InterstitialAd;
import app.signal.InterstitialListener;

/**
 * AdColonyInterstitialListener forwards interstitial ad events
 * to the mediation interstitial listener.
 */
public class AdColonyInterstitialListener extends InterstitialListener {

    public MediationInterstitialListener listener;
    public AdColonyAdapter adapter;

    public AdColonyInterstitialListener(AdColonyAdapter adapter, MediationInterstitialListener listener) {
        this.listener = listener;
        this.adapter = adapter;
    }

    @Override
    public void onClicked(InterstitialAd ad) {
        if(adapter != null && listener != null) {
            adapter.b = ad;
            listener.onAdClicked(adapter);
        }
    }

    @Override
    public void onClosed(InterstitialAd ad) {
        if(adapter != null && listener != null) {
            adapter.b = ad;
            listener.onAdClosed(adapter);
        }
    }

    @Override
    public void onExpiring(InterstitialAd ad) {
        if(adapter != null) {
            adapter.b = ad;
            // This runs even when the listener is null, since only the adapter is checked; it
            // passes the expiring ad's zone id together with this listener.
            com.adcolony.sdk.a_2.i(ad.zoneId, this);
        }
    }

    @Override
    public void onIAPEvent(InterstitialAd ad, String a, int b) {
        if(adapter != null) {
            adapter.b = ad;
        }
    }

    @Override
    public void onLeftApplication(InterstitialAd ad) {
        if(adapter != null && listener != null) {
            adapter.b = ad;
            listener.onAdLeftApplication(adapter);
        }
    }

    @Override
    public void onOpened(InterstitialAd ad) {
        if(adapter != null && listener != null) {
            adapter.b = ad;
            listener.onAdOpened(adapter);
        }
    }

    @Override
    public void onRequestFilled(InterstitialAd ad) {
        if(adapter != null && listener != null) {
            // The filled ad is stored before onAdLoaded, so the adapter already holds it when the
            // listener reacts.
            adapter.b = ad;
            listener.onAdLoaded(adapter);
        }
    }

    @Override
    public void onRequestNotFilled(AdZone zone) {
        if(adapter != null && listener != null) {
            // No ad was filled, so the stored one is cleared rather than left over from an earlier
            // event.
            adapter.b = null;
            AdError error = AdColonyMediationAdapter.createSdkError();
            Log.w(AdColonyMediationAdapter.TAG, error.getMessage());
            listener.onAdFailedToLoad(adapter, error);
        }
    }

}

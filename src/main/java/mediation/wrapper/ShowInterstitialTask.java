package mediation.wrapper;

import android.app.Activity;

import com.applovin.mediation.adapter.MaxInterstitialAdapter;

/**
 * Runnable task to show an interstitial ad.
 *
 * Calls showInterstitialAd() on the underlying interstitial adapter
 * instance, passing the response parameters, activity and callback listener.
 */
public class ShowInterstitialTask implements Runnable
{
    public final MediationAdapterWrapper wrapper;
    public final Activity activity;

    public ShowInterstitialTask(MediationAdapterWrapper wrapper, Activity activity)
    {
        this.wrapper = wrapper;
        this.activity = activity;
    }

    /**
     * The cast throws ClassCastException unless the wrapped adapter is a MaxInterstitialAdapter.
     * After DestroyAdTask has cleared the adapter, run throws NullPointerException instead.
     */
    @Override
    public void run()
    {
        ((MaxInterstitialAdapter) wrapper.adapter).showInterstitialAd(wrapper.responseParameters, activity, wrapper.listener);
    }
}

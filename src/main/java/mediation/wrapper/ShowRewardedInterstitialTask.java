package mediation.wrapper;

import android.app.Activity;

import com.applovin.mediation.adapter.MaxRewardedInterstitialAdapter;

/**
 * Runnable task to display a rewarded interstitial ad.
 *
 * Invokes showRewardedInterstitialAd on the underlying adapter with the
 * response parameters, activity, and listener.
 */
public class ShowRewardedInterstitialTask implements Runnable
{
    public final MediationAdapterWrapper wrapper;
    public final Activity activity;

    public ShowRewardedInterstitialTask(MediationAdapterWrapper wrapper, Activity activity)
    {
        this.wrapper = wrapper;
        this.activity = activity;
    }

    /**
     * Requires the wrapped adapter to implement MaxRewardedInterstitialAdapter. It fails with
     * ClassCastException otherwise, and with NullPointerException once DestroyAdTask has set the
     * adapter to null.
     */
    @Override
    public void run()
    {
        ((MaxRewardedInterstitialAdapter) wrapper.adapter).showRewardedInterstitialAd(wrapper.responseParameters, activity, wrapper.listener);
    }
}

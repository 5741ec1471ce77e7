package mediation.wrapper;

import android.app.Activity;

import com.applovin.mediation.adapter.MaxRewardedInterstitialAdapter;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;

/**
 * Internal task to start loading a rewarded interstitial ad via the adapter.
 *
 * Calls the adapter’s loadRewardedInterstitialAd method with the given
 * response parameters, activity context, and registered listener.
 */
public class LoadRewardedInterstitialTask implements Runnable
{
    public final MediationAdapterWrapper wrapper;
    public final MaxAdapterResponseParameters parameters;
    public final Activity activity;

    public LoadRewardedInterstitialTask(MediationAdapterWrapper wrapper,
                                        MaxAdapterResponseParameters parameters,
                                        Activity activity)
    {
        this.wrapper = wrapper;
        this.parameters = parameters;
        this.activity = activity;
    }

    /**
     * Load results are delivered asynchronously to wrapper.listener. The adapter must implement
     * MaxRewardedInterstitialAdapter and still be set, or run throws.
     */
    @Override
    public void run()
    {
        ((MaxRewardedInterstitialAdapter) wrapper.adapter).loadRewardedInterstitialAd(parameters, activity, wrapper.listener);
    }
}

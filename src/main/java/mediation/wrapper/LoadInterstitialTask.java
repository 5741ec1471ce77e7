package mediation.wrapper;

import android.app.Activity;

import com.applovin.mediation.adapter.MaxInterstitialAdapter;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;

/**
 * Internal task to load an interstitial ad via the adapter.
 *
 * Calls the adapter’s loadInterstitialAd method with the provided
 * response parameters, activity context, and adapter listener.
 */
public class LoadInterstitialTask implements Runnable
{
    public final MediationAdapterWrapper wrapper;
    public final MaxAdapterResponseParameters parameters;
    public final Activity activity;

    public LoadInterstitialTask(MediationAdapterWrapper wrapper,
                                MaxAdapterResponseParameters parameters,
                                Activity activity)
    {
        this.wrapper = wrapper;
        this.parameters = parameters;
        this.activity = activity;
    }

    /**
     * The result is not returned. Load success or failure arrives later through wrapper.listener.
     * A non-interstitial adapter makes the cast throw ClassCastException.
     */
    @Override
    public void run()
    {
        ((MaxInterstitialAdapter) wrapper.adapter).loadInterstitialAd(parameters, activity, wrapper.listener);
    }
}

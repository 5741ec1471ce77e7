package mediation.wrapper;

import android.app.Activity;

import com.applovin.mediation.adapter.MaxAdViewAdapter;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;

import ads.AdInfo;

/**
 * Runnable task to load an ad view.
 *
 * Calls the adapter’s loadAdViewAd with the response parameters,
 * ad format, context, and registered listener.
 */
public class LoadAdViewTask implements Runnable
{
    public final MediationAdapterWrapper wrapper;
    public final MaxAdapterResponseParameters parameters;
    public final AdInfo adInfo;
    public final Activity activity;

    public LoadAdViewTask(MediationAdapterWrapper wrapper,
                          MaxAdapterResponseParameters parameters,
                          AdInfo adInfo,
                          Activity activity)
    {
        this.wrapper = wrapper;
        this.parameters = parameters;
        this.adInfo = adInfo;
        this.activity = activity;
    }

    /**
     * adInfo must be non-null, since its format selects the ad view size passed to the adapter. A
     * wrong adapter type makes the cast throw.
     */
    @Override
    public void run()
    {
        ((MaxAdViewAdapter) wrapper.adapter).loadAdViewAd(parameters, adInfo.getFormat(), activity, wrapper.listener);
    }
}

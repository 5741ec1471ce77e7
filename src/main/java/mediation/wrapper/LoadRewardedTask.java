package mediation.wrapper;

import android.app.Activity;

import com.applovin.mediation.adapter.MaxRewardedAdapter;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;

/**
 * Internal task to start loading a rewarded ad via the adapter.
 *
 * Calls the adapter’s loadRewardedAd method with the given response
 * parameters, activity context, and registered listener.
 */
public class LoadRewardedTask implements Runnable
{
    public final MediationAdapterWrapper wrapper;
    public final MaxAdapterResponseParameters parameters;
    public final Activity activity;

    public LoadRewardedTask(MediationAdapterWrapper wrapper,
                            MaxAdapterResponseParameters parameters,
                            Activity activity)
    {
        this.wrapper = wrapper;
        this.parameters = parameters;
        this.activity = activity;
    }

    /**
     * The outcome comes back only through wrapper.listener. The cast throws ClassCastException if
     * the wrapped adapter does not implement MaxRewardedAdapter.
     */
    @Override
    public void run()
    {
        ((MaxRewardedAdapter) wrapper.adapter).loadRewardedAd(parameters, activity, wrapper.listener);
    }
}

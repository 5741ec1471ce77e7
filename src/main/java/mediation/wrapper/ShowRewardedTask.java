package mediation.wrapper;

import android.app.Activity;

import com.applovin.mediation.adapter.MaxRewardedAdapter;

/**
 * Runnable task to show a rewarded ad.
 *
 * Calls showRewardedAd() on the underlying rewarded adapter instance,
 * passing the response parameters, activity, and listener callback object.
 */
public class ShowRewardedTask implements Runnable
{
    public final MediationAdapterWrapper wrapper;
    public final Activity activity;

    public ShowRewardedTask(MediationAdapterWrapper wrapper, Activity activity)
    {
        this.wrapper = wrapper;
        this.activity = activity;
    }

    /**
     * The wrapped adapter must implement MaxRewardedAdapter, or the cast throws. Showing after
     * destroy, when the adapter is null, throws NullPointerException.
     */
    @Override
    public void run()
    {
        ((MaxRewardedAdapter) wrapper.adapter).showRewardedAd(wrapper.responseParameters, activity, wrapper.listener);
    }
}

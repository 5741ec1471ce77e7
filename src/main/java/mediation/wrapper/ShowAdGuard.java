package mediation.wrapper;

import com.applovin.impl.mediation.MaxErrorImpl;

import ads.AdInfo;

/**
 * Safety wrapper for ad show execution.
 *
 * Executes the provided show action and catches any Throwable it throws.
 *
 * On failure, logs the error, reports an internal error to the listener,
 * marks the operation and reports the failure to the SDK.
 */
public class ShowAdGuard implements Runnable
{
    public final MediationAdapterWrapper wrapper;
    public final Runnable action;
    public final AdInfo adInfo;

    public ShowAdGuard(MediationAdapterWrapper wrapper,
                       Runnable action,
                       AdInfo adInfo)
    {
        this.wrapper = wrapper;
        this.action = action;
        this.adInfo = adInfo;
    }

    @Override
    public void run()
    {
        // Throwable, not just Exception, is caught, so errors from the adapter also end as a
        // display failure instead of escaping the show call.
        try
        {
            action.run();
        }
        catch (Throwable throwable)
        {
            String message = "Failed to start displaying ad" + adInfo + " : " + throwable;
            com.applovin.impl.sdk.g_2.h("MediationAdapterWrapper", message, null);
            MaxErrorImpl error = new MaxErrorImpl(-5200, message);
            // The listener gets code -5200 with the same message that was built above. Only after
            // that is the operation marked and the adapter name reported with the ad.
            wrapper.listener.onAdDisplayFailed("show_ad", error);
            wrapper.markOperation("show_ad");
            wrapper.sdk.mediationService.reportError(wrapper.adapterSpec.getName(), "show_ad", wrapper.ad);
        }
    }
}

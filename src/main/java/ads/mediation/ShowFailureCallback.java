/*
 * Handles a failure to show an ad: logs the error, clears the mediator's network state and lock
 * for the config, and reports the error with the network's campaign info through the manager.
 * Unlike FallbackCallback it does not try another network.
 */
package ads.mediation;

import app.vast.LogHelper;
import com.tellalin.sdk.AdConfig;
import com.tellalin.sdk.adnetworks.AdNetwork;

import app.core2.TellalinManager;
import callback.FailureCallback;

public class ShowFailureCallback implements FailureCallback
{
	public final AdMediator mediator;
	public final AdConfig adConfig;
	public final AdNetwork adNetwork;
	
	public ShowFailureCallback(AdMediator adMediator, AdConfig adConfig,
                               AdNetwork adNetwork)
	{
		super();
		this.mediator = adMediator;
		this.adConfig = adConfig;
		this.adNetwork = adNetwork;
	}

	@Override
	public void onFailure(Object obj)
	{
		String error = (String) obj;
		LogHelper.logConcat("failed to show the ad : ", error);
		
		// activeNetwork is already null by the time the lock is freed, so acquireLock can succeed
		// for a retry.
		mediator.clearNetwork(adConfig);
		mediator.releaseLock(adConfig);

		TellalinManager.getInstance().reportAdError(adConfig, error, this.adNetwork.getAdNetworkInfo());
	}
}

/*
 * Receives a network's caching result and either reports success to the notifier or hands the
 * failure to the fallback callback. A result is dropped when the slot no longer holds this
 * network, so an answer that arrives after a timeout or a move to the next network has no effect.
 * On either answer the caching timer is cancelled first, so the timeout task does not also report.
 */
package ads.mediation;

import com.tellalin.sdk.AdConfig;
import com.tellalin.sdk.adnetworks.AdNetwork;

import app.core2.TellalinManager;
import callback.DownloadTask;
import callback.FailureCallback;

public class CacheCallback implements DownloadTask
{
	public final AdMediator mediator;
	public final AdConfig adConfig;
	public final AdNetwork adNetwork;
	public final FailureCallback callback;

	
	public CacheCallback(AdMediator adMediator, AdConfig adConfig,
                         AdNetwork adNetwork, FailureCallback callback)
	{
		super();
		this.mediator = adMediator;
		this.adConfig = adConfig;
		this.adNetwork = adNetwork;
		this.callback = callback;
	}

	/**
	 * A network that answers after its caching timeout has moved the slot on, or given it up, no
	 * longer holds the slot; its answer is not heard.
	 */
	private boolean isLate() {
		AdMediator.CachedNetwork cachedNetwork = mediator.cachedNetworks.get(adConfig);
		return cachedNetwork == null || cachedNetwork.adNetwork != adNetwork;
	}

	@Override
	public void onSuccess(Object obj)
	{
		if (isLate()) return;
		// obj must be the price as a Double; success frees the lock but keeps this network's entry
		// in cachedNetworks, and the reported value comes from getAdVC.
		Double price = (Double) obj;
		mediator.releaseLock(this.adConfig);

		AdMediator.CachedNetwork cachedNetwork = mediator.cachedNetworks.get(adConfig);
		if (cachedNetwork != null) {
			cachedNetwork.cancelCachingTimer();
		}
		
		double value = adNetwork.getAdVC(this.adConfig);
		TellalinManager.getInstance().adResultNotifier
				.onCachingResult(this.adConfig, value,
						price.toString(),
                        this.adNetwork.getAdNetworkInfo(), "");
	}

    @Override
	public void onFailure(Object obj)
	{
		if (isLate()) return;
		// Failure leaves the lock held; the fallback clears this network and tries the next, and
		// the lock is freed only when reportNoNetwork runs.
		String error = (String) obj;

		AdMediator.CachedNetwork cachedNetwork = mediator.cachedNetworks.get(adConfig);
		if (cachedNetwork != null) {
			cachedNetwork.cancelCachingTimer();
		}
		this.callback.onFailure(error);
	}
}

/*
 * Handles a failed attempt on one network: logs it, then, when a context exists, shows a debug
 * toast and records a defaulted mediation event. It then clears that network's slot state and
 * resumes the iterator at the next network with the same request type. Because it holds the same
 * ListIterator the mediator used, consecutive failures walk the list forward until reportNoNetwork
 * ends the request.
 */
package ads.mediation;

import com.tellalin.sdk.AdConfig;
import com.tellalin.sdk.adnetworks.AdNetwork;

import ads.request.ToastUtils;
import app.core2.TellalinManager;
import app.log.LogFileWriter;
import app.session.MediationEvent;
import app.session.SessionManager;
import app.vast.MessageBuilder;
import campaign.CampaignInfo;
import app.gesture.PathJoiner;
import callback.FailureCallback;

import java.util.ListIterator;

public class FallbackCallback implements FailureCallback
{
	public final AdNetwork adNetwork;
	public final AdMediator mediator;
	public final AdConfig adConfig;
	public final ListIterator net;
	public final AdMediator.RequestType requestType;
	
	public FallbackCallback(AdMediator adMediator, AdNetwork newAdNetwork, AdConfig adConfig,
			ListIterator adNetworkIterator, AdMediator.RequestType requestType)
	{
		super();

		this.adNetwork = newAdNetwork;
		this.mediator = adMediator;
		this.adConfig = adConfig;
		this.net = adNetworkIterator;
		this.requestType = requestType;
	}

	@Override
	public void onFailure(Object obj)
	{
		String error = (String) obj;
		// info is used without a null check, so the network must return campaign info when it
		// fails.
		CampaignInfo info = this.adNetwork.getAdNetworkInfo();
		LogFileWriter.logInfo(MessageBuilder.create("error with ad-network: ").append(info.offerId)
                .append(", error: ").append(error).toString());

        if (TellalinManager.getInstance().getContext() != null) {
			ToastUtils.showDebugToast(TellalinManager
							.getInstance().getContext(), PathJoiner.join(error, " ")
							.append(info.offerId).toString());
            SessionManager
							.addEvent(TellalinManager
											.getInstance()
											.getContext(),
											info.url,
											MediationEvent.MEDIATION_NETWORK_DEFAULTED);
        }

		// Clearing first cancels this network's caching timer and closes it, so the next network
		// starts with a fresh entry.
		this.mediator.clearNetwork(this.adConfig);

		// error is passed on so that a final no-network report names the last failure.
		this.mediator.cacheOrShowNext(this.adConfig, this.net, this.requestType, error);
	}

}

/*
 * Walks an iterator of ad networks for one ad slot until one can cache or show an ad, moving to
 * the next network on each failure and reporting to the shared notifier once the iterator runs
 * out. cacheOrShowNext records the chosen network in cachedNetworks, then either shows at once or
 * starts caching under a timer. FallbackCallback and CachingTimeoutTask call back into
 * clearNetwork and cacheOrShowNext to try the next network. adLocks is static, so a slot's busy
 * flag is shared by every mediator: acquireLock sets it, and releaseLock or reportNoNetwork clears
 * it. While activeNetwork is set, new locks are refused.
 */
package ads.mediation;

import com.tellalin.sdk.AdConfig;
import com.tellalin.sdk.adnetworks.AdNetwork;

import ads.request.DeviceInfo;
import app.core2.TellalinManager;
import app.log.LogFileWriter;
import app.vast.MessageBuilder;
import campaign.CampaignInfo;

import java.util.Collections;
import java.util.HashMap;
import java.util.ListIterator;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdMediator
{
	/**
	 * One busy flag per ad config, shared across all instances; a flag is added on its config's
	 * first lock, and nothing in this class removes one.
	 */
	public static ConcurrentMap<AdConfig, AtomicBoolean> adLocks = new ConcurrentHashMap<AdConfig, AtomicBoolean>();
	/**
	 * A synchronized HashMap, since it is also touched from callbacks and timer threads.
	 */
	public Map<AdConfig, CachedNetwork> cachedNetworks = Collections.synchronizedMap(new HashMap<AdConfig, CachedNetwork>());
	/**
	 * Set only for FetchAndShow and cleared by clearNetwork or reportNoNetwork; while it is
	 * non-null, acquireLock refuses every config, not just the one being shown.
	 */
	public CachedNetwork activeNetwork = null;
	public boolean isShowing = false;

	public enum RequestType {
		FetchAndCache,
		FetchAndShow
	}

	/**
	 * Takes the next usable network from the iterator and starts the request on it. The same
	 * iterator goes into the FallbackCallback, so each failure resumes where the last attempt
	 * stopped, and error carries the previous failure text down to the final report.
	 */
	public final void cacheOrShowNext(AdConfig adConfig, ListIterator<AdNetwork> adNetworkIterator,
                                RequestType requestType, String error)
	{
		if (adNetworkIterator == null)
		{
			LogFileWriter.logError("net-itr is null!");
			this.reportNoNetwork(adConfig, requestType, null, "no ad network found!");
		}
		else if (adNetworkIterator.hasNext())
		{
			AdNetwork adNetwork1 = adNetworkIterator.next();
			// Null, uninitialised or non-supporting networks are skipped by recursing on the same
			// iterator, one stack frame per skipped entry.
			if (adNetwork1 == null || !adNetwork1.isInitialised() || !adNetwork1.supportsAdConfig(adConfig))
			{
				this.cacheOrShowNext(adConfig, adNetworkIterator, requestType, error);
				return;
			}
			
			AdNetwork newAdNetwork = adNetwork1;

			// Registered before the network is called, so a callback that answers at once already
			// finds this network as the slot's owner and is not treated as late by CacheCallback.
			this.cachedNetworks.put(adConfig, new AdMediator.CachedNetwork(newAdNetwork));

            FallbackCallback fallbackCallback = new FallbackCallback(this, newAdNetwork, adConfig,
                            adNetworkIterator, requestType);

			switch (requestType) {
				case FetchAndShow:
					// Marks the slot as on screen; acquireLock rejects new requests until
					// clearNetwork or reportNoNetwork resets it.
					this.activeNetwork = this.cachedNetworks.get(adConfig);
					newAdNetwork.showAd(adConfig, fallbackCallback);
					break;

                case FetchAndCache:
                    AdMediator.CachedNetwork cachedNetwork = this.cachedNetworks.get(adConfig);
                    CachingTimeoutTask cachingTimeoutTask = new CachingTimeoutTask(cachedNetwork, adConfig, fallbackCallback);

                    CampaignInfo networkInfo = cachedNetwork.adNetwork.getAdNetworkInfo();
                    // The network info's timestamp is used directly as the timeout in
                    // milliseconds; missing info or a zero value falls back to a default based on
                    // the connection type.
                    long cachingTimeout = (networkInfo != null) ? networkInfo.timestamp : 0L;
                    if (cachingTimeout == 0L)
                    {
                        // pick a default timeout from the mobile network generation
                        if (TellalinManager.getInstance().getContext() != null) {
                            String networkGeneration = DeviceInfo.getMobileNetworkGeneration(TellalinManager.getInstance().getContext());
                            // Slower connections get longer waits: 2G gets 300000 ms (five
                            // minutes), 3G 180000 ms, and 4G or any other value 120000 ms; with no
                            // context the wait is 300000 ms.
                            if ("2G".equalsIgnoreCase(networkGeneration))
                                cachingTimeout = 300000L;
                            else if ("3G".equalsIgnoreCase(networkGeneration))
                                cachingTimeout = 180000L;
                            else if ("4G".equalsIgnoreCase(networkGeneration))
                                cachingTimeout = 120000L;
                            else
                                cachingTimeout = 120000L;
                        } else {
                            cachingTimeout = 300000L;
                        }
                    }

                    // A daemon timer, so a pending timeout does not keep the process alive; it is
                    // stored on the CachedNetwork so success, failure or clearNetwork can cancel
                    // it.
                    cachedNetwork.cachingTimer = new Timer(true);
                    // Started before cacheAd, so a network that never answers still reaches the
                    // fallback through CachingTimeoutTask.
                    cachedNetwork.cachingTimer.schedule(cachingTimeoutTask, cachingTimeout);
                    newAdNetwork.cacheAd(adConfig, new CacheCallback(this, adConfig, newAdNetwork, fallbackCallback));
					break;
			}
		}
		else
		{
			// Iterator exhausted: if an entry for the config is still present, its network is
			// passed on so the failure report can carry its campaign info.
			AdNetwork adNetwork = null;

			if (this.cachedNetworks != null && this.cachedNetworks.containsKey(adConfig) &&
					this.cachedNetworks.get(adConfig) != null) {
				LogFileWriter.logError("Reporting caching failure  for last valid network");
				adNetwork = this.cachedNetworks.get(adConfig).adNetwork;
			}

			this.reportNoNetwork(adConfig, requestType, adNetwork, error);
		}
	}

	public void reportNoNetwork(AdConfig adConfig, RequestType requestType,
			AdNetwork adNetwork, String error) {
		// Cancels any caching timer, closes the recorded network and frees the slot's lock before
		// notifying, so listeners see the slot already free.
		this.clearNetwork(adConfig);
		this.releaseLock(adConfig);

		CampaignInfo campaignInfo = (adNetwork != null) ? adNetwork
                .getAdNetworkInfo() : null;

		switch (requestType) {
		case FetchAndShow: {
			this.activeNetwork = null;
			TellalinManager manager = TellalinManager.getInstance();
			// The key from getAdKey is embedded in the message, e.g. key 5_false_B gives "no
			// 5_false_B found, show failed ! " followed by the error text.
			String message = MessageBuilder.create("no ").append(this.getAdKey(adConfig)).append(" found, show failed ! ").append(error).toString();
			manager.slotManager.clearNetwork(adConfig);
			manager.slotManager.releaseLock(adConfig);
			manager.adResultNotifier.onAdFailed(adConfig, message, campaignInfo);
			break;
		}

		case FetchAndCache:
            // A caching failure is reported with value 0 and price "0".
            TellalinManager.getInstance().adResultNotifier
					.onCachingResult(adConfig, 0,
							"0", campaignInfo,
							MessageBuilder.create("no ").append(this.getAdKey(adConfig)).append(" found, caching failed ! ").append(error).toString());
			break;
		}
	}

	/**
	 * Returns true only when nothing is being shown and this call flips the config's flag from
	 * false to true; each refusal logs its reason and returns false.
	 */
	public boolean acquireLock(AdConfig adConfig)
	{
		String errorString = "";

		if(activeNetwork != null) {
			errorString = adConfig.toStringForLog() + " already being displayed!";

		} else {
			AtomicBoolean lockValue = adLocks.get(adConfig);
			boolean isBusy = (lockValue != null) && lockValue.get();
			if (isBusy)
			{
				errorString = adConfig.toStringForLog() + " is busy!";
			} else {
				LogFileWriter.logInfo("acquiring lock");
				LogFileWriter.logInfo("acquiring lock on: "
						+ this.getAdKey(adConfig));

				// If two threads race here, putIfAbsent keeps only the first flag, so both
				// compareAndSet the same object and just one of them wins.
				if (adLocks.get(adConfig) == null) {
					adLocks.putIfAbsent(adConfig, new AtomicBoolean(false));
				}

				boolean locked = (adLocks.get(adConfig)).compareAndSet(false, true);
				if (locked)
					return true;
				else
					errorString = adConfig.toStringForLog() + " failed to lock!";
			}
		}

		LogFileWriter.logInfo(errorString);
		return false;
	}

    /**
     * Joins screenId, isRewarded and adFormat with underscores, e.g. screen 4, rewarded, format F
     * gives "4_true_F"; the shown code uses it only in log and result messages.
     */
    public static String getAdKey(AdConfig adConfig) {
        return adConfig.screenId + "_" + adConfig.isRewarded + "_" + adConfig.adFormat;
    }

    /**
     * Resets activeNetwork regardless of which config is passed, then cancels the config's caching
     * timer and calls adClosed on its network before removing the entry.
     */
    public void clearNetwork(AdConfig adConfig) {
        this.activeNetwork = null;

        if (this.cachedNetworks.containsKey(adConfig))
        {
            AdMediator.CachedNetwork cachedNetwork = this.cachedNetworks.get(adConfig);
            if (cachedNetwork != null) {
                cachedNetwork.cancelCachingTimer();
                cachedNetwork.adNetwork.adClosed(adConfig);
            }

            this.cachedNetworks.remove(adConfig);
        }
    }

	/**
	 * Only a held flag is cleared; a missing entry or a flag that is already false is left alone,
	 * so a second call changes nothing.
	 */
	public void releaseLock(AdConfig adConfig) {
		LogFileWriter.logInfo("release lock");

		if (adConfig != null)
        {
			LogFileWriter.logInfo(MessageBuilder.create("release lock on: ").append(this.getAdKey(adConfig)).toString());

			if (adLocks.get(adConfig) != null) {
				(adLocks.get(adConfig)).compareAndSet(true, false);
			}
		}
        else
        {
			LogFileWriter.logInfo("failed to release lock, ad-config is null!");
		}
	}
	

	/**
	 * Pairs a network with the timer that bounds its caching attempt; timerLock guards cancelling
	 * and nulling that timer.
	 */
	public class CachedNetwork
	{
        public AdNetwork adNetwork;
        public Timer cachingTimer;
        public final Object timerLock = new Object();

        /**
         * Cancels, purges and nulls the timer under timerLock, so concurrent callers cancel it at
         * most once; any throwable is logged instead of being thrown on.
         */
        public void cancelCachingTimer () {
            try {
                synchronized (timerLock) {
                    if (cachingTimer!= null) {
                        cachingTimer.cancel();
                        cachingTimer.purge();
                        LogFileWriter.logInfo("caching timeout timer cancelled!");
                    }
                    cachingTimer = null;
                }
            } catch (Throwable e) {
                LogFileWriter.logException("", e);
            }
        }

		public CachedNetwork(AdNetwork cachedNetworkStateNetwork)
		{
			super();
			this.adNetwork = cachedNetworkStateNetwork;
		}
	}
	

}

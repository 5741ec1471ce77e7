/*
 * Routes ad lifecycle events (caching result, gratification, failure, display, click) to the
 * publisher delegate registered for each AdConfig in adDelegates. Most handlers first record a
 * session event or revenue, but only when the manager has a context and campaign info, and they
 * discard any error from that step. Each handler then looks up the delegate and logs and returns
 * if there is none. Full-screen configs use the TellalinAdDelegate callbacks and others use
 * NativeAdsDelegate. The native caching path reads the manager's adNetworks and slotManager, which
 * StartupCallback fills in.
 */
package app.core2;

import ads.request.OfferUtils;
import com.tellalin.TellalinAds;
import com.tellalin.sdk.AdConfig;
import com.tellalin.sdk.adnetworks.AdNetwork;
import com.tellalin.sdk.pokktnativead.TellalinNativeAd;

import ads.mediation.AdMediator;
import ads.request.StringUtils;
import ads.vast.AdCampaign;
import app.log.LogFileWriter;
import app.network.tasks.GratificationTask;
import app.session.MediationEvent;
import app.session.SessionManager;
import app.vast.MessageBuilder;
import campaign.AdNetworkAdapter;
import campaign.CampaignInfo;
import config.GratificationParams;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * this is a util class which acts as single point of dispatch for all events to publisher through {@link #adDelegates}
 */
 public class AdCallbackDispatcher {
    /**
     * ConcurrentHashMap rejects null keys, so a null adConfig throws NullPointerException at every
     * get. Within this class, an entry is removed only by onAdFailed.
     */
    public Map<AdConfig, TellalinAds.AdDelegate> adDelegates = new ConcurrentHashMap<>();
    public TellalinAds.InGameAd.IGADelegate igaDelegate;
    /**
     * Reports a caching result. Full-screen configs get the amount and a success flag, where
     * success means the error is empty. Native configs instead get a TellalinNativeAd, or null, built
     * from the first initialised Tellalin network that holds a campaign.
     */
    public void onCachingResult(AdConfig adConfig, double amount, String message, CampaignInfo ci, String error) {
        // The try keeps a logging or session-recording failure from blocking the delegate callback
        // below.
        try{
            if(TellalinManager.getInstance().getContext()!=null && ci != null){
                // The message argument is logged as the caching duration in seconds.
                LogFileWriter.logInfo(ci.offerId+" Caching Completed In "+message + " secs");
                SessionManager.addEvent(TellalinManager.getInstance().getContext(), ci.url, MediationEvent.MEDIATION_NETWORK_CACHE_SUCCESS);
            }
        }catch (Throwable tr){}

        TellalinAds.AdDelegate adDelegate = adDelegates.get(adConfig);
        if (adDelegate==null) {
            LogFileWriter.logInfo(MessageBuilder.create("AdDelegate is not implemented!:Format").append(adConfig.adFormat)
                    .append(" tellalinNativeAdType:").append(!adConfig.isFullScreen)
                    .toString());
            return;
        }

        // A native config with an error gets adFailed and skips the network search. A full-screen
        // config with an error falls through to adCachingResult with success false, for example
        // error "timeout" gives adCachingResult(screenId, false, amount, "timeout").
        if (OfferUtils.isNotEmpty(error)) {
            if (!adConfig.isFullScreen) {
                ((TellalinAds.NativeAdsDelegate) adDelegate).adFailed(adConfig.screenId, error);
                return;
            }
        }

        // A null or empty error counts as success, because the flag is the negation of
        // isNotEmpty(error).
        if (adConfig.isFullScreen)
            ((TellalinAds.TellalinAdDelegate) adDelegate).adCachingResult(adConfig.screenId, !OfferUtils.isNotEmpty(error), amount, error);
        else {
            TellalinManager manager = TellalinManager.getInstance();
            LogFileWriter.logDebug("get TellalinNativeAd for " + adConfig.toStringForLog());
            AdMediator adMediator = manager.slotManager;
            List<AdNetwork> adNetworks = manager.adNetworks;
            AdConfigLogger.logConfig(adConfig, new StringBuilder().append("getTellalinNativeAd requested for: "), "!");
            TellalinNativeAd tellalinNativeAd = null;
            // If adNetworks is null, the slot is not cleared and the delegate still gets adReady
            // with a null ad.
            if (adNetworks != null) {
                Iterator<AdNetwork> iterator = adNetworks.iterator();
                // The loop ends in one of two ways: at the first qualifying network that returns a
                // campaign, or when the list runs out. Running out clears the mediator's network
                // for the config and calls cacheAd with a null second argument.
                while (true) {
                    if (!iterator.hasNext()) {
                        // no initialised Tellalin network has a campaign for this config
                        adMediator.clearNetwork(adConfig);
                        manager.cacheAd(adConfig, null);
                        break;
                    }
                    AdNetwork network = iterator.next();
                    // A null entry is skipped, and the list order decides which network wins when
                    // several qualify.
                    if (network != null && network.isInitialised() && network.supportsAdConfig(adConfig)
                            && network.isTellalinNetwork()) {
                        // Assumes every network that reports isTellalinNetwork is an
                        // AdNetworkAdapter. Any other type throws ClassCastException here.
                        AdCampaign adCampaign = ((AdNetworkAdapter) network).getCampaign(adConfig);
                        // A qualifying network with no campaign is passed over, and the search
                        // moves on to the next one.
                        if (adCampaign != null) {
                            tellalinNativeAd = new TellalinNativeAd();
                            tellalinNativeAd.setAdCampaign(adCampaign);
                            tellalinNativeAd.setAdConfig(adConfig);
                            tellalinNativeAd.setAdNetworkInfo(network.getAdNetworkInfo());
                            break;
                        }
                    }
                }
            } else {
                LogFileWriter.logInfo("CacheAd API still not called !");
            }
            ((TellalinAds.NativeAdsDelegate) adDelegate).adReady(adConfig.screenId, tellalinNativeAd);

        }
    }

    /**
     * Revenue, cast to float, is added only for an active campaign. A GratificationTask is sent
     * only when the status is 2 and the name is "SDK" in any case, carrying the campaign url as
     * networkId and the amount as vc.
     */
    public void onGratified(AdConfig adConfig, CampaignInfo ci, double amount){
        if(TellalinManager.getInstance().getContext()!=null && ci != null) {
            try{
                if(ci.isActive()){
                    SessionManager.addRevenue(TellalinManager.getInstance().getContext(),(float)amount);
                }
                if(ci.status==2 && "SDK".equalsIgnoreCase(ci.name)){
                    GratificationParams ri = new GratificationParams();
                    ri.networkId = ci.url;
                    ri.vc = amount;
                    GratificationTask al = new GratificationTask(TellalinManager.getInstance().getContext(),ri);
                    al.executeInParallel();
                }
            }catch(Throwable t){}
        }
        // Unlike the other handlers, the delegate is cast to TellalinAdDelegate without checking
        // isFullScreen.
        TellalinAds.AdDelegate adDelegate = adDelegates.get(adConfig);
        if (adDelegate==null) {
            LogFileWriter.logInfo(MessageBuilder.create("AdDelegate is not implemented!:Format").append(adConfig.adFormat)
                    .append(" tellalinNativeAdType:").append(!adConfig.isFullScreen)
                    .toString());
            return;
        }
        ((TellalinAds.TellalinAdDelegate) adDelegate).adGratified(adConfig.screenId, amount);
    }

    /**
     * Records the failure as a defaulted mediation event, then reports it to the delegate. A
     * full-screen failure is reported as a display result with success false.
     */
    public void onAdFailed(AdConfig adConfig, String errorMessage, CampaignInfo campaignInfo){
        try{
            if(TellalinManager.getInstance().getContext()!=null && campaignInfo != null){
                SessionManager.addEvent(TellalinManager.getInstance().getContext(), campaignInfo.url, MediationEvent.MEDIATION_NETWORK_DEFAULTED);
            }
        }catch (Throwable tr){}
        TellalinAds.AdDelegate adDelegate = adDelegates.get(adConfig);
        if (adDelegate==null) {
            LogFileWriter.logInfo(MessageBuilder.create("AdDelegate is not implemented!:Format").append(adConfig.adFormat)
                    .append(" tellalinNativeAdType:").append(!adConfig.isFullScreen)
                    .toString());
            return;
        }
        if (adConfig.isFullScreen)
            ((TellalinAds.TellalinAdDelegate) adDelegate).adDisplayedResult(adConfig.screenId, false, errorMessage);
        else
            ((TellalinAds.NativeAdsDelegate) adDelegate).adFailed(adConfig.screenId, errorMessage);
        // Removing the mapping means later events for this config find no delegate and only log
        // the message.
        adDelegates.remove(adConfig);
    }
    /**
     * Native configs get only the session event, because the delegate is called for full-screen
     * configs alone.
     */
    public void onAdDisplayed(AdConfig adConfig, CampaignInfo campaignInfo){
        try{
            if(TellalinManager.getInstance().getContext()!=null && campaignInfo != null){
                SessionManager.addEvent(TellalinManager.getInstance().getContext(), campaignInfo.url, MediationEvent.MEDIATION_NETWORK_DISPLAYED);
            }
        }catch (Throwable tr){}
        TellalinAds.AdDelegate adDelegate = adDelegates.get(adConfig);
        if (adDelegate==null) {
            LogFileWriter.logInfo(MessageBuilder.create("AdDelegate is not implemented!:Format").append(adConfig.adFormat)
                    .append(" tellalinNativeAdType:").append(!adConfig.isFullScreen)
                    .toString());
            return;
        }
        if (adConfig.isFullScreen)
            ((TellalinAds.TellalinAdDelegate) adDelegate).adDisplayedResult(adConfig.screenId, true, "");
    }

    /**
     * No session event is recorded for clicks, and native configs get no callback.
     */
    public void onAdClicked(AdConfig adConfig){
        TellalinAds.AdDelegate adDelegate = adDelegates.get(adConfig);
        if (adDelegate==null) {
            LogFileWriter.logInfo(MessageBuilder.create("AdDelegate is not implemented!:Format").append(adConfig.adFormat)
                    .append(" tellalinNativeAdType:").append(!adConfig.isFullScreen)
                    .toString());
            return;
        }
        if(adConfig.isFullScreen)
            ((TellalinAds.TellalinAdDelegate) adDelegate).adClicked(adConfig.screenId);
    }
}

/*
 * Runs once the network list is available for a show request. It takes the mediator's lock for the
 * config. It then shows an already cached network if that network's campaign still verifies;
 * otherwise it walks the manager's network list in FetchAndShow mode. A failed fetch is passed to
 * reportAdError, which clears the slot, releases the lock and reports onAdFailed.
 */
package app.core2;

import app.log.LogFileWriter;
import app.vast.MessageBuilder;
import ads.mediation.AdMediator;
import ads.mediation.ShowFailureCallback;
import campaign.CampaignInfo;
import com.tellalin.sdk.AdConfig;
import com.tellalin.sdk.adnetworks.AdNetwork;
import callback.DownloadTask;

import java.util.List;

public class ShowAdCallback implements DownloadTask {

    public final TellalinManager manager;
    public final AdConfig config;

    public ShowAdCallback(TellalinManager manager, AdConfig cfg) {
        this.manager = manager;
        this.config = cfg;
    }

    @Override
    public void onSuccess(Object result) {
        List<AdNetwork> selected = (List<AdNetwork>) result;
        AdMediator slot = manager.slotManager;
        AdConfig cfg = this.config;
        List<AdNetwork> networks = manager.adNetworks;

        LogFileWriter.logInfo("showAd requested for: " + cfg.toStringForLog() + '!');
        // If the lock is held elsewhere, this request ends with a log line only, and no delegate
        // callback is made.
        if (!slot.acquireLock(cfg)) {
            AdConfigLogger.logConfig(cfg, new StringBuilder(), " failed to acquire lock, this failure will not be delegated.!");
        } else {
            AdConfigLogger.logConfig(cfg, MessageBuilder.create("lock acquired "), "!");
            if (slot.cachedNetworks.containsKey(cfg)) {
                AdConfigLogger.logConfig(cfg, new StringBuilder(), " is already available, continue with show...");
                AdNetwork net = slot.cachedNetworks.get(cfg).adNetwork;
                // The cached network must be non-null and pass verifyCampaignForAdConfig with
                // false before it shows. The ShowFailureCallback carries the mediator, config and
                // network.
                if (net != null && net.verifyCampaignForAdConfig(cfg, false)) {
                    net.showAd(cfg, new ShowFailureCallback(slot, cfg, net));
                } else {
                    // When the cached entry is invalid, the slot is cleared and unlocked. The
                    // failure is then reported as "invalid slot key!", with the network's info
                    // when a network exists and null otherwise.
                    slot.clearNetwork(cfg);
                    slot.releaseLock(cfg);

                    TellalinManager manager = TellalinManager.getInstance();
                    CampaignInfo info = (net != null) ? net.getAdNetworkInfo() : null;
                    String errorMsg = "invalid slot key!";

                    manager.slotManager.clearNetwork(cfg);
                    manager.slotManager.releaseLock(cfg);
                    manager.adResultNotifier.onAdFailed(cfg, errorMsg, info);

                }
            } else {
                // With no cached entry, networks are tried from the start of manager.adNetworks
                // and fetched, then shown.
                slot.cacheOrShowNext(cfg, networks.listIterator(), AdMediator.RequestType.FetchAndShow, "");
            }
        }
    }

    @Override
    public void onFailure(Object result) {
        String errorMessage = (String) result;
        manager.reportAdError(config, "failed to show ad: " + errorMessage, null);
    }
}

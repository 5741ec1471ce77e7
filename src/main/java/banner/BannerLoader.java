/*
 * Tries ad networks in list order until one supplies a banner for the given config, and hands the
 * result to a BannerUnit. Each attempt is asynchronous. The failure callback records a
 * defaulted-network event and recurses with the same shared iterator, so iteration resumes where
 * it stopped. Networks that are null, uninitialised or do not support the config are skipped. When
 * the iterator runs out, failure is reported with the last error message and network, and a
 * refresh is scheduled on the unit.
 */
package banner;

import ads.vast.AdCampaign;
import app.core2.TellalinManager;
import app.core2.StringFormat;
import app.log.LogFileWriter;
import app.session.MediationEvent;
import app.session.SessionManager;
import com.tellalin.sdk.AdConfig;
import com.tellalin.sdk.adnetworks.AdNetwork;
import callback.DownloadTask;

import java.util.HashMap;
import java.util.ListIterator;

public class BannerLoader {

    public HashMap<String, BannerUnit> banners = new HashMap<>();

    /**
     * lastNetwork and msg carry the previous attempt forward for the final failure report.
     * Example: with networks [A, B], A uninitialised and B failing with "timeout", A is skipped
     * and msg stays "". B's failure then recurses with msg "timeout", and the exhausted iterator
     * reports "Banner Load Failed ! timeout" with B's info.
     */
    public void loadBanner(final AdConfig config, final ListIterator<AdNetwork> networkIterator, final BannerUnit bannerUnit, final AdNetwork lastNetwork, final String msg) {
        if (networkIterator != null && networkIterator.hasNext()) {
            final AdNetwork next = networkIterator.next();
            if (next != null && next.isInitialised() && next.supportsAdConfig(config)) {
                next.loadBannerAd(config, bannerUnit, new DownloadTask() {
                          @Override
                          public void onSuccess(final Object resultObj) {
                              final AdCampaign campaign = (AdCampaign) resultObj;
                              // Only the Tellalin network path reports failure when the unit rejects
                              // the campaign; other networks report displayed even with a null
                              // campaign, since they render on their own.
                              if (campaign != null && next.isTellalinNetwork()) {
                                  if (!bannerUnit.setCampaign(campaign, next)) {
                                      TellalinManager.getInstance().adResultNotifier.onAdFailed(config, "Banner Load scheduled", next.getAdNetworkInfo());
                                  }
                              } else {
                                  bannerUnit.setCampaign(campaign, next);
                                  TellalinManager.getInstance().adResultNotifier.onAdDisplayed(config, next.getAdNetworkInfo());
                              }
                              // Runs after either branch, so a delivered campaign still leads to a
                              // later refresh; scheduleRefresh does nothing if one is already
                              // pending.
                              bannerUnit.scheduleRefresh();
                          }

                          @Override
                          public void onFailure(final Object message) {
                              if (TellalinManager.getInstance().getContext() != null) {
                                  SessionManager.addEvent(TellalinManager.getInstance().getContext(), next.getAdNetworkInfo().url, MediationEvent.MEDIATION_NETWORK_DEFAULTED);
                              }
                              loadBanner(config, networkIterator, bannerUnit, next, (String) message);
                          }
                      }
                );
            } else {
                loadBanner(config, networkIterator, bannerUnit, next, msg);
            }
        } else {
            LogFileWriter.logError("banner net-itr is null!");
            TellalinManager.getInstance().adResultNotifier.onAdFailed(config, StringFormat.concat("Banner Load Failed ! ", msg), lastNetwork != null ? lastNetwork.getAdNetworkInfo() : null);
            bannerUnit.scheduleRefresh();
        }
    }

}

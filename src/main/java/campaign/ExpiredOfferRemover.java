package campaign;

import ads.request.OfferUtils;
import ads.vast.AdCampaign;
import app.core2.TellalinManager;
import app.vast.LogHelper;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Deletes each offer listed in TellalinManager.pendingLogs, using the held campaign with a matching
 * icon URL when there is one. Only URLs whose delete returned true leave the list, so failed ones
 * are tried again on the next run.
 */
public class ExpiredOfferRemover implements Runnable {

    public final AdNetworkAdapter adapter;

    @Override
    public void run() {
        AdCampaign removeCampaign;
        ArrayList<String> removeList = new ArrayList<>();
        if (((ArrayList<String>) TellalinManager.pendingLogs).size() > 0) {
            // URLs are collected and removed after the loop, because removing them while iterating
            // would throw ConcurrentModificationException. Matching campaigns stay in
            // adapter.campaigns.
            for (String url : (ArrayList<String>) TellalinManager.pendingLogs) {
                LogHelper.logConcat("Removing expired offer :", url);
                removeCampaign = null;
                AdCampaign campaign;
                boolean  exist= false;
                for (Iterator<AdCampaign> ii = adapter.campaigns.values().iterator(); ii.hasNext(); ) {
                    campaign = ii.next();
                    if (campaign.getOfferId().equals(url)) {
                        exist = true;
                        removeCampaign = campaign;
                        break;
                    }
                }
                if (exist && OfferUtils.deleteVideoOffer2(adapter.context, removeCampaign, url, adapter.networkInfo)) {
                    removeList.add(url);
                } else if (!exist && OfferUtils.deleteVideoOffer2(adapter.context, null, url, adapter.networkInfo)) {
                    removeList.add(url);
                }
            }
            ((ArrayList<String>) TellalinManager.pendingLogs).removeAll(removeList);
        }
    }

    public ExpiredOfferRemover(AdNetworkAdapter adapter) {
        this.adapter = adapter;
    }
}

/*
 * Finishes an availability check that was held back while the MRAID script was fetched. On success
 * the fetched text becomes the shared script. Whether or not the fetch worked, cacheResult then
 * decides the outcome: true stores the campaign under the config and reports success, false
 * reports failure. On that failure branch the message depends on the fetch: a successful script
 * fetch passes on the stored errorMessage, a failed one passes the fetch's own error.
 */
package campaign;

import com.tellalin.sdk.AdConfig;

import ads.vast.AdCampaign;
import app.network.tasks.GetHtmlTask;
import callback.DownloadTask;
import mraid.MraidScriptResource;

public class MraidPathCallback implements GetHtmlTask.HtmlDelegate {
    public final AdNetworkAdapter adapter;
    public final boolean cacheResult;
    public final AdConfig config;
    public final AdCampaign campaign;
    public final DownloadTask callback;
    public final String errorMessage;

    @Override
    public void onSuccess(Object result) {
        MraidScriptResource.script = (String) result;
        if (cacheResult) {
            adapter.campaigns.put( config, campaign);
            callback.onSuccess(campaign);
        } else {
            callback.onFailure(errorMessage);
        }
    }

    @Override
    public void onFailure(Object error) {
        // The cast expects the task to report its errors as strings.
        String message = (String) error;
        if (cacheResult) {
            adapter.campaigns.put(config, campaign);
            callback.onSuccess(campaign);
        } else {
            callback.onFailure(message);
        }
    }

    public MraidPathCallback(AdNetworkAdapter adapter, boolean cacheResult, AdConfig config, AdCampaign campaign,
                             DownloadTask callback, String errorMessage) {
        this.adapter = adapter;
        this.cacheResult = cacheResult;
        this.config = config;
        this.campaign = campaign;
        this.callback = callback;
        this.errorMessage = errorMessage;
    }
}

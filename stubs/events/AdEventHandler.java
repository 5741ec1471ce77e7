/* Stand-in for IronSource's SDK (an ad service, not rebuilt) (not served), under the minified names the project's IronSource pieces use: only their members. */
package events;

import com.ironsource.sdk.data.b_2;

/** Told a product's ad events. */
public interface AdEventHandler {
    void onAdClosed(b_2 productType, String demandSourceName);

    void onInitFailed(b_2 productType, String demandSourceId, String message);
}

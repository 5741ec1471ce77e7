/*
 * An augmented-reality ad view built on the SDK's base AR layout; its constructor creates the base
 * view with the context and then asks the campaign to prepare its AR view.
 */
package app.ad.ar;

import android.annotation.SuppressLint;
import android.content.Context;

import com.tellalin.sdk.AdConfig;
import com.tellalin.sdk.ar.viewer.BaseTellalinARViewLayout;
import com.tellalin.sdk.models.TellalinAdViewConfig;

import ads.vast.AdCampaign;
import campaign.CampaignInfo;
import app.core2.TellalinManager;

@SuppressLint("ViewConstructor")
public class ArAdLayout extends BaseTellalinARViewLayout {

    public ArAdLayout(Context context, AdConfig adConfig, AdCampaign campaign, CampaignInfo campaignInfo) {
        super(context);
        TellalinAdViewConfig adViewConfig = TellalinManager.getInstance().adViewConfig;
        campaign.prepareArView();
    }

}

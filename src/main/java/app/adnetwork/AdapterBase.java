/*
 * Shared helpers for AdMob adapters. Subclasses set provider and testDeviceIds in their
 * constructors. They then call resolveScreenId to pick the ad unit id, and pass each
 * AdRequest.Builder through addTestDevices and applyGdprConsent before loading.
 */
package app.adnetwork;

import android.os.Bundle;
import android.text.TextUtils;

import campaign.CampaignInfo;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.tellalin.TellalinAds;
import com.tellalin.sdk.AdConfig;
import com.tellalin.sdk.adnetworks.AdFormat;

import app.log.LogFileWriter;

import org.json.JSONObject;

public class AdapterBase {

    /**
     * Set by each subclass constructor; resolveScreenId reads its extras on every call, so it must
     * not be null by then.
     */
    public CampaignInfo provider;
    public String testDeviceIds = "";

    // Uses the network screen mapped for the ad format, or the config's own screen id when none is mapped.
    public String resolveScreenId(AdConfig config) {
        String networkScreenId = "";
        // The mapping extra must be a JSON string, and its entry for the format must itself be a
        // JSON string holding an object with network_screen. A parse error or a non-String extra
        // is caught, logged, and ends in the config's own screenId.
        boolean shouldUseScreenID = provider.getExtras().containsKey("screens_mapping_data");
        if (shouldUseScreenID) {
            try {
                JSONObject jsonObject = new JSONObject((String) provider.getExtras().get("screens_mapping_data"));
                String screenJsonString = "";
                if (AdFormat.VIDEO == config.adFormat) {
                    screenJsonString = jsonObject.
                            optString(config.isRewarded ?
                                    "AdMob_Rewarded_Video" :
                                    "AdMob_Non_Rewarded_Video");
                }
                if (AdFormat.INTERSTITIAL == config.adFormat) {
                    screenJsonString = jsonObject.optString("AdMob_Interstitial");
                }
                if (AdFormat.BANNER == config.adFormat) {
                    screenJsonString = jsonObject.optString("AdMob_Banner");
                }
                // Formats other than video, interstitial and banner leave this empty, so the
                // config's screenId is used.
                if (!TextUtils.isEmpty(screenJsonString)) {
                    JSONObject screenInfoJson = new JSONObject(screenJsonString);
                    networkScreenId = screenInfoJson.optString("network_screen", "").trim();
                }
            } catch (Throwable e) {
                LogFileWriter.logException("a.a.a.c Invalid Mapping Json", e);
            }
        }
        // A network_screen of only whitespace is trimmed to empty and also falls back.
        if (networkScreenId.length() == 0) {
            networkScreenId = config.screenId;
        }
        return networkScreenId;
    }

    public void applyGdprConsent(AdRequest.Builder builder) {
        // When consent is restricted, npa set to 1 asks AdMob for non-personalized ads; otherwise
        // the request is left unchanged.
        if (TellalinAds.getDataAccessConsent().isGDPRRestricted()) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }
    }

    public void addTestDevices(AdRequest.Builder builder) {
        if (testDeviceIds != null && testDeviceIds.length() > 0) {
            // Ids are split on commas but not trimmed, so "a, b" adds " b" with its leading space.
            String[] ids = testDeviceIds.split(",");
            for (String id : ids) {
                LogFileWriter.logDebug("a.a.a.c Test Device Id for AdMob: " + id);
                builder.addTestDevice(id);
            }
        }
    }
}

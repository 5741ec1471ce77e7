/*
 * Turns a mediation server's JSON reply into campaign descriptions, and then turns those into ad
 * network objects. parseNetworks checks the reply and reads one CampaignInfo per element of the
 * Networks array. It also passes each tracker block to registerTracker, which files it as a
 * RequestConfig in the shared InstanceHolder cache. createNetworks takes that list afterwards and
 * builds an AdNetwork per entry, dropping entries it cannot build. A bad reply makes parseNetworks
 * throw, while a bad single network or tracker block is only logged.
 */
package ad.parser;

import android.content.Context;

import com.tellalin.sdk.adnetworks.AdNetwork;

import app.core2.TellalinManager;
import app.core2.InstanceHolder;
import app.core2.StringFormat;

import ads.request.OfferUtils;
import ads.request.StringUtils;

import enums.ErrorCode;
import exception.AdException;

import app.log.LogFileWriter;

import app.network.tasks.HttpMethod;

import config.RequestConfig;
import settings.SettingsStore;

import campaign.AdNetworkAdapter;
import campaign.CampaignInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public final class MediationParser {

    public static List<CampaignInfo> parseNetworks(Context context, String responseData) throws Exception {
        ArrayList<CampaignInfo> campaignInfoList = new ArrayList<>();
        if (OfferUtils.isNotEmpty(responseData)) {
            JSONObject responseJson = new JSONObject(responseData);
            String code = responseJson.optString("status");
            String message = responseJson.optString("message");
            String response = responseJson.optString("others");
            // Runs before any check, so video settings from a reply that is rejected below are
            // still saved.
            AdResponseParser.saveVideoSettings(context, responseJson, false);
            JSONObject others;
            // The others field holds JSON as a string. A missing field reads as an empty string
            // and fails to parse, so such replies raise the invalid-data error even before the
            // status is checked.
            try {
                others = new JSONObject(response);
            } catch (Exception e) {
                LogFileWriter.logException("Invalid Network Response." + message + " details " + response, e);
                throw new AdException(ErrorCode.ERROR_INVALID_DATA.toString() + message);
            }

            // Only a status of 1 counts as success; any other value, including a missing one,
            // throws with the server message appended.
            if (!"1".equalsIgnoreCase(code)) {
                throw new AdException(StringFormat.concat("Network Request Failed", message));
            }

            JSONArray campaignArray = others.optJSONArray("Networks");
            if (campaignArray == null) {
                LogFileWriter.logInfo("No Network In Mediation Response");
                throw new AdException(ErrorCode.ERROR_NO_ADNETWORK.toString());
            }

            // Each element is an object with one key, the network name, wrapping that network's
            // fields, e.g. {"X":{"id":"k","timeout":"30"}}. A failure inside one element is caught
            // at the end of the loop body, so that entry is dropped and the loop goes on.
            for (int count = 0; count < campaignArray.length(); count++) {
                try {
                    JSONObject current = campaignArray.optJSONObject(count);
                    if (current != null) {
                        // Only the first key is read; an object with no keys throws here and the
                        // entry is discarded.
                        String name = current.keys().next();
                        LogFileWriter.logDebug("Network name " + name);
                        // If the name does not map to an object, current becomes null and the next
                        // read throws, discarding the entry.
                        current = current.optJSONObject(name);


                        String type = current.optString("integration_type").trim();
                        String appKey = current.optString("id").trim();
                        String appSecretKey = current.optString("custom_data").trim();
                        String timeout = current.optString("timeout", "").trim();

                        CampaignInfo info = new CampaignInfo(name, type, appKey, appSecretKey);
                        info.status = current.optInt("network_type", 2);
                        // The entry is added before timeout and the later fields are read. A
                        // failure after this line, such as a non-numeric timeout, keeps the entry
                        // with those fields left unset.
                        campaignInfoList.add(info);

                        // For example, a timeout of "30" stores 30000 in timestamp; an empty
                        // timeout leaves timestamp as constructed.
                        if (OfferUtils.isNotEmpty(timeout)) {
                            // timeout is given in seconds
                            info.timestamp = ((long)Long.parseLong(timeout)) * 1000;
                        }

                        // priority takes incent and version takes non_incent, each 0 when absent.
                        info.priority = current.optInt("incent", 0);
                        info.version = current.optInt("non_incent", 0);
                        // Only S2S integrations read a request URL; a blank one leaves source as
                        // constructed.
                        if (type.equalsIgnoreCase("S2S")) {
                            String url = current.optString("requestUrl", "").trim();
                            if (OfferUtils.isNotEmpty(url)) {
                                info.source = url;
                            }
                        }
                    } else {
                        LogFileWriter.logInfo("No Network At Priority" + count);
                    }
                } catch (Exception e) {
                    LogFileWriter.logException("Discarding network at " + count, e);
                }
            }

            // Tracker blocks are optional; a failure while reading them is logged and the parsed
            // networks are still returned.
            String trackers = responseJson.optString("trackers").trim();
            if (StringUtils.isUsable(trackers)) {
                try {
                    JSONObject tracker = new JSONObject(trackers);
                    registerTracker("session_tracker", tracker.optJSONObject("session_tracker"), context);
                    registerTracker("iga_tracker", tracker.optJSONObject("iga_tracker"), context);
                    registerTracker("network_event_tracker", tracker.optJSONObject("network_event_tracker"), context);
                    registerTracker("failed_tracker", tracker.optJSONObject("failed_tracker"), context);
                    registerTracker("submit_feedback", tracker.optJSONObject("submit_feedback"), context);
                    registerTracker("app_install_tracker", tracker.optJSONObject("app_install_tracker"), context);
                    registerTracker("gratification_tracker", tracker.optJSONObject("gratification_tracker"), context);
                    registerTracker("get_categories", tracker.optJSONObject("get_categories"), context);
                    registerTracker("post_categories_count", tracker.optJSONObject("post_categories_count"), context);
                    // Besides being registered, get_apps_list carries a refresh period that is
                    // saved only when positive, so 0 or a missing value keeps the stored one.
                    JSONObject getAppList = tracker.optJSONObject("get_apps_list");
                    registerTracker("get_apps_list", getAppList, context);
                    if (getAppList != null) {
                        int value = getAppList.optInt("refresh_rate_in_days");
                        SettingsStore settingsStore = SettingsStore.getInstance(context);
                        Objects.requireNonNull(settingsStore);
                        if (value > 0) {
                            settingsStore.preferences.edit().putInt("refresh_rate_in_days", value).apply();
                        }
                    } else {
                        Objects.requireNonNull(SettingsStore.getInstance(context));
                    }
                } catch (Exception e) {
                    LogFileWriter.logException("Could not parse API list", e);
                }
            }
        }
        return campaignInfoList;
    }

    /**
     * Keeps the input order, skipping entries that yield no network. The S2S branch compares the
     * campaign name exactly, case included, and initialises with the given context.
     */
    public static List<AdNetwork> createNetworks(Context context, List<CampaignInfo> campaignInfoArrayList) {
        ArrayList<AdNetwork> arrayList = new ArrayList<>();
        for (int i = 0; i < campaignInfoArrayList.size(); i = i + 1) {
            AdNetwork adNetwork = null;
            CampaignInfo campaignInfo = campaignInfoArrayList.get(i);
            LogFileWriter.logInfo("creating new network!");
            if ("S2S".equals(campaignInfo.name)) {
                adNetwork = new AdNetworkAdapter();
                adNetwork.initNetwork(context, campaignInfo);
            } else {
                try {
                    String className = "";
                    // Without a className extra, adNetwork stays null and the entry is skipped.
                    if (campaignInfo.getExtras() != null && campaignInfo.getExtras().containsKey("className")) {
                        className = (String) campaignInfo.getExtras().get("className");
                    }
                    if (OfferUtils.isNotEmpty(className)) {
                        // Needs a public no-argument constructor. A missing class, a class that is
                        // not an AdNetwork, or a failing initNetwork is caught as Throwable and
                        // the entry is dropped.
                        adNetwork = (AdNetwork) Class.forName(className).newInstance();
                        // The reflected network is initialised with the TellalinManager context, not the
                        // passed one. If that context is null, the instance is added
                        // uninitialised.
                        if (TellalinManager.getInstance().getContext() != null) {
                            adNetwork.initNetwork(TellalinManager.getInstance().getContext(), campaignInfo);
                        }
                    }
                } catch (Throwable e) {
                    adNetwork = null;
                    LogFileWriter.logException("Could not instantiate class", e);
                }
            }
            if (adNetwork != null) {
                arrayList.add(adNetwork);
            }
        }
        return arrayList;
    }

    /**
     * Ignores a null block and one without a usable type and url. POST and PUT match in any case;
     * any other type, such as DELETE, falls back to GET. The config is put into the InstanceHolder
     * cache under the tracker name.
     */
    public static void registerTracker(String name, JSONObject tracker, Context context) {
        if (tracker != null) {
            String type = tracker.optString("type");
            String url = tracker.optString("url");
            String params = tracker.optString("params");
            if (StringUtils.isUsable(type) && StringUtils.isUsable(url)) {
                HttpMethod method = HttpMethod.GET;
                if ("POST".equalsIgnoreCase(type)) {
                    method = HttpMethod.POST;
                } else if ("PUT".equalsIgnoreCase(type)) {
                    method = HttpMethod.PUT;
                }
                InstanceHolder.getInstance().cache.put(name, new RequestConfig(method, url, params));
            }
        }
    }
}

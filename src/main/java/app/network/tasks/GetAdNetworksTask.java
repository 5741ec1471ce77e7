/*
 * Fetches the list of ad networks set up for an app from the ad server and hands it to every
 * waiting subscriber. getParameters builds a GET query from the app id, a salted MD5 token and
 * device and user details, and blanks most of them when consent rules restrict data. parseResponse
 * turns the reply into AdNetwork objects through MediationParser. The static lock, delegate list
 * and pendingTask are shared by all instances. onPostExecute holds the lock while it notifies each
 * subscriber, then empties the list and clears pendingTask, so one request's result reaches every
 * subscriber registered before it finished.
 */
package app.network.tasks;

import android.content.Context;
import android.location.Location;
import android.os.Build;
import android.telephony.TelephonyManager;

import app.vast.MessageBuilder;
import app.core2.TellalinManager;
import enums.ErrorCode;
import exception.AdException;
import campaign.CampaignInfo;
import app.log.LogFileWriter;
import ad.parser.MediationParser;
import app.session.SessionManager;
import settings.SettingsStore;
import ads.request.DeviceInfo;
import ads.request.HttpClient;
import ads.request.StringUtils;

import com.tellalin.sdk.adnetworks.AdNetwork;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public final class GetAdNetworksTask extends HttpTask {
    /**
     * Held by onPostExecute while it walks and clears resultDelegates and resets pendingTask; a
     * delegate added without holding it while that loop runs could be cleared without being
     * notified.
     */
    public static final Object lock = new Object();
    /**
     * Subscribers for the current request, shared across all instances; each non-null entry gets
     * one onSuccess or onFailure call, and then the list is emptied.
     */
    public static List<AdNetworksDelegate> resultDelegates = new ArrayList<>();
    /**
     * The request whose result the subscribers are waiting for; onPostExecute sets it back to null
     * after notifying them.
     */
    public static GetAdNetworksTask pendingTask = null;
    /**
     * Stays empty when the server returns no campaigns, so that failure reaches delegates as just
     * "failed to get ad-networks " with nothing after it.
     */
    public String errorMessage = "";
    public String appId;
    /**
     * Salt appended to the app UUID and timestamp before the request token is hashed.
     */
    public String hashSalt;

    public GetAdNetworksTask(Context context, String appID, String salt) {
        super(context);
        this.appId = appID;
        this.hashSalt = salt;
        LogFileWriter.logDebug("GetAdNetworksTask is ready to execute!");
    }

    @Override
    public String getUrl() {
        // the ad server's address is the tellalin.server setting, https://ads.example without one
        return System.getProperty("tellalin.server", "https://ads.example") + "/api/AdNetworksV3?";
    }

    @Override
    public HttpMethod getMethod() {
        return HttpMethod.GET;
    }

    @Override
    public Object parseResponse(String response) {
        // Null signals failure: it stays null when parsing throws, and an empty campaign list
        // returns null early without setting errorMessage.
        List<AdNetwork> result = null;
        try {
            List<CampaignInfo> campaignList = MediationParser.parseNetworks(context, response);
            if (campaignList.isEmpty()) return null;
            result = MediationParser.createNetworks(context, campaignList);
        } catch (AdException ae) {
            errorMessage = ae.getMessage();
            LogFileWriter.logError(errorMessage);
        } catch (Exception e) {
            errorMessage = ErrorCode.ERROR_UNKNOWN.toString();
            LogFileWriter.logException("Ad Network request failed ", e);
        }
        return result;
    }

    @Override
    public String getParameters() {
        // The consent restriction is read once here and used for almost every field below, so the
        // fields stay consistent if consent changes midway; os_version and app_version read it
        // again and are blanked if either read reports restriction.
        boolean isGDPR = TellalinManager.getInstance().consentInfo.isGDPRRestricted();
        Context context = this.context;
        String appId = this.appId;
        String hashSalt = this.hashSalt;
        // Without a valid config no request string is built at all, and an empty parameter string
        // is returned instead of a partial one.
        if (!StringUtils.checkConfig()) {
            LogFileWriter.logInfo("failed to prepare request string, invalid adkit-config!");
            return "";
        }
        // The same millisecond timestamp feeds the token hash and the timestamp parameter, so the
        // two always match.
        String timeStamp = Long.toString(System.currentTimeMillis());

        String appUuid = DeviceInfo.getAppUuid(context);
        String md5_token = "";
        try {
            // The token is the MD5 of UUID, timestamp and salt joined together; for example, UUID
            // abc, timestamp 1000 and salt s hash "abc1000s". If hashing throws, token= is sent
            // empty.
            String hash_key = appUuid + timeStamp + hashSalt;
            md5_token = StringUtils.md5(hash_key);
        } catch (Exception exception) {
            LogFileWriter.logException("", exception);
        }
        String value = isGDPR || TellalinManager.getInstance().consentInfo.isGDPRRestricted() ? "" : Build.VERSION.RELEASE;
        StringBuilder params = new StringBuilder();
        // token= is the first key and the only one without a leading '&'; every later key carries
        // its own separator.
        HttpClient.appendParam(params, "token=", md5_token);
        HttpClient.appendParam(params, "&timestamp=", timeStamp);
        HttpClient.appendParam(params, "&udid=", appUuid);
        HttpClient.appendParam(params, "&appId=", appId);
        HttpClient.appendParam(params, "&os_version=", value);

        // A package manager failure leaves app_version empty instead of stopping the request.
        String appVersion = "";
        if (isGDPR || TellalinManager.getInstance().consentInfo.isGDPRRestricted()) {
            appVersion = "";
        } else {
            try {
                appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (Exception exception) {
                LogFileWriter.logException("", exception);
            }
        }

        HttpClient.appendParam(params, "&app_version=", appVersion);
        // device_id, androidID and mac_address are always sent as empty values, whatever the
        // consent state.
        HttpClient.appendParam(params, "&device_id=", "");
        // From here on each field is blanked under isGDPR, but its key is still sent with an empty
        // value, so the query keeps the same set of keys.
        HttpClient.appendParam(params, "&app_bundle_name=", (isGDPR ? "" : DeviceInfo.getAppPackageName(context)));
        HttpClient.appendParam(params, "&sdk_version=", "8.0.0");
        HttpClient.appendParam(params, "&advertisingID=", (isGDPR ? "" : SettingsStore.getInstance(context).getAdvertisingId()));
        HttpClient.appendParam(params, "&limitedTracking=", (isGDPR ? "" : Boolean.toString(SettingsStore.getInstance(context).limitAdTracking)));
        HttpClient.appendParam(params, "&androidID=", "");
        HttpClient.appendParam(params, "&mac_address=", "");
        HttpClient.appendParam(params, "&device_type=", (isGDPR ? "" : DeviceInfo.getDeviceType(context)));
        HttpClient.appendParam(params, "&mobile_no=", (isGDPR ? "" : TellalinManager.getInstance().userDetails.getMobileNumber()));
        HttpClient.appendParam(params, "&email_address=", (isGDPR ? "" : TellalinManager.getInstance().userDetails.getEmailAddress()));
        HttpClient.appendParam(params, "&connection_type=", (isGDPR ? "" : DeviceInfo.getMobileNetworkGeneration(context)));
        HttpClient.appendParam(params, "&screen_density_x=", (isGDPR ? "" : DeviceInfo.getScreenXdpi(context)));
        HttpClient.appendParam(params, "&screen_density_y=", (isGDPR ? "" : DeviceInfo.getScreenYdpi(context)));
        HttpClient.appendParam(params, "&sheight=", (isGDPR ? "" : DeviceInfo.getScreenHeightPixels(context)));
        HttpClient.appendParam(params, "&swidth=", (isGDPR ? "" : DeviceInfo.getScreenWidthPixels(context)));
        // The carrier name stays empty when consent is restricted, when there is no telephony
        // service, or when the operator name is null.
        String carrierName = "";
        if (!isGDPR) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                carrierName = telephonyManager.getNetworkOperatorName();
                if (carrierName == null) {
                    carrierName = "";
                }
            }
        }
        HttpClient.appendParam(params, "&carrier_name=", carrierName);
        HttpClient.appendParam(params, "&screen_density_category=", (isGDPR ? "" : DeviceInfo.getDensityBucket(context)));
        // A model name that already begins with the manufacturer is used alone; otherwise the
        // manufacturer is put in front. For example, manufacturer acme with model acme X1 gives
        // capitalize("acme X1"), and with model X1 it gives capitalize("acme") + " X1".
        String device_model = "";
        if (!isGDPR) {
            String manufacturer = Build.MANUFACTURER;
            String model = Build.MODEL;
            if (model.startsWith(manufacturer)) {
                device_model = DeviceInfo.capitalize(model);
            } else {
                device_model = DeviceInfo.capitalize(manufacturer) + " " + model;
            }
        }
        HttpClient.appendParam(params, "&device_model=", device_model);
        HttpClient.appendParam(params, "&language=", (isGDPR ? "" : Locale.getDefault().getLanguage()));
        HttpClient.appendParam(params, "&maturity_rating=", (isGDPR ? "" : TellalinManager.getInstance().userDetails.getMaturityRating()));
        HttpClient.appendParam(params, "&opt_userid=", (isGDPR ? "" : SettingsStore.getInstance(context).preferences.getString("third_party_user_id", "")));
        HttpClient.appendParam(params, "&name=", (isGDPR ? "" : TellalinManager.getInstance().userDetails.getName()));
        HttpClient.appendParam(params, "&age=", (isGDPR ? "" : TellalinManager.getInstance().userDetails.getAge()));
        HttpClient.appendParam(params, "&sex=", (isGDPR ? "" : TellalinManager.getInstance().userDetails.getSex()));
        HttpClient.appendParam(params, "&location=", (isGDPR ? "" : TellalinManager.getInstance().userDetails.getLocation()));
        HttpClient.appendParam(params, "&marital_status=", (isGDPR ? "" : TellalinManager.getInstance().userDetails.getMaritalStatus()));
        HttpClient.appendParam(params, "&birthday=", (isGDPR ? "" : TellalinManager.getInstance().userDetails.getBirthday()));
        HttpClient.appendParam(params, "&facebook_id=", (isGDPR ? "" : TellalinManager.getInstance().userDetails.getFacebookId()));
        HttpClient.appendParam(params, "&twitter_handle=", (isGDPR ? "" : TellalinManager.getInstance().userDetails.getTwitterHandle()));
        HttpClient.appendParam(params, "&education=", (isGDPR ? "" : TellalinManager.getInstance().userDetails.getEducationInformation()));
        HttpClient.appendParam(params, "&nationality=", (isGDPR ? "" : TellalinManager.getInstance().userDetails.getNationality()));

        // Coordinates and the reverse-geocoded address come from the last known location; with no
        // location, or under restriction, all three are sent empty.
        String latitude = "", longitude = "", address = "";

        if (!isGDPR) {
            Location location = DeviceInfo.getLastLocation(context);
            if (location != null) {
                latitude = String.valueOf(location.getLatitude());
                longitude = String.valueOf(location.getLongitude());
                address = DeviceInfo.reverseGeocode(context, location);
            }
        }

        HttpClient.appendParam(params, "&lat=", latitude);
        HttpClient.appendParam(params, "&long=", longitude);
        HttpClient.appendParam(params, "&address=", address);

        UUID uuid = SessionManager.getSessionId();

        // sessionId is the one key that is left out entirely, rather than sent empty, when there
        // is no session id.
        if (uuid != null) {
            HttpClient.appendParam(params, "&sessionId=", uuid.toString());
        }

        // Both consent flags are sent whatever isGDPR is.
        HttpClient.appendParam(params, "&gdpr_applicable=", MessageBuilder.create("").append(TellalinManager.getInstance().consentInfo.isGDPRApplicable()).toString());
        HttpClient.appendParam(params, "&gdpr_consent=", "" + TellalinManager.getInstance().consentInfo.isGDPRConsentAvailable());

        return params.toString();
    }

    @Override
    public void onPostExecute(Object result) {
        // A null result means failure; each delegate then gets errorMessage appended to a fixed
        // prefix.
        List<AdNetwork> networks = (List<AdNetwork>) result;
        synchronized (lock) {
            // A null list skips both the clear and the pendingTask reset.
            if (resultDelegates == null) {
                LogFileWriter.logDebug("no subscribing resultDelegates for GetAdNetworksTask, cannot notify result!");
            } else {
                for (AdNetworksDelegate delegate : resultDelegates) {
                    if (delegate != null) {
                        if (networks != null) {
                            delegate.onSuccess(networks);
                        } else {
                            delegate.onFailure("failed to get ad-networks " + errorMessage);
                        }
                    }
                }
                // Clearing after the loop means no delegate is told twice and the next request
                // starts with no subscribers.
                resultDelegates.clear();
                pendingTask = null;
            }
        }
    }

    /**
     * Subscriber callback: onSuccess receives the network list, and onFailure receives a message
     * string.
     */
    public interface AdNetworksDelegate extends ResultCallback<List<AdNetwork>, String> {
    }
}

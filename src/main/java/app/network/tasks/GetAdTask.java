/*
 * Requests one ad from a given ad network and turns the reply into an AdCampaign. getUrl fills
 * placeholders in the network's source URL with screen size, location, AR, battery, orientation
 * and 360-video support, blanking personal data when consent is restricted, and then passes the
 * URL through AdRequestBuilder.buildUrl. parseResponse rejects ad units the network's CampaignInfo
 * does not support, and campaigns the category filter rejects, firing the CPI filter trackers for
 * the latter. onPostExecute reports the campaign, or the recorded errorMessage, to the single
 * delegate.
 */
package app.network.tasks;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Location;
import android.os.BatteryManager;
import android.os.Build;
import android.security.NetworkSecurityPolicy;

import ads.vast.AdCampaign;
import ads.vast.AdCampaignFactory;
import app.vast.MessageBuilder;
import app.vast.Tracker;
import app.core2.TellalinManager;
import app.core2.StringFormat;
import enums.ErrorCode;
import event.VideoEvent;
import exception.AdException;
import app.category.CategoryFilter;
import campaign.CampaignInfo;
import app.log.LogFileWriter;
import ad.parser.AdResponseParser;
import app.gesture.PathJoiner;
import app.ads.KeyBuilder;
import ads.request.AdRequestBuilder;
import ads.request.DeviceInfo;

import com.tellalin.sdk.AdConfig;
import com.tellalin.sdk.adnetworks.AdFormat;
import com.tellalin.sdk.adnetworks.AdNetwork;

import java.util.Iterator;
import java.util.List;

public final class GetAdTask extends HttpTask {
    /**
     * Set by parseResponse on each failure path and read by onPostExecute when it builds the
     * failure message.
     */
    public String errorMessage = "";
    public AdConfig adConfig;
    public AdNetwork adNetwork;
    public AdDelegate resultDelegate;

    public GetAdTask(Context context, AdNetwork adNetwork, AdConfig adConfig, AdDelegate adDelegate) {
        super(context);

        this.adNetwork = adNetwork;
        this.adConfig = adConfig;
        this.resultDelegate = adDelegate;
    }

    @Override
    public String getUrl() {
        // The network's source is a URL template; String.replace fills every occurrence of each
        // [SDK_...] token below, and a token missing from the template is simply skipped.
        String url = adNetwork.getAdNetworkInfo().source;
        Context context = this.context;
        AdConfig adConfig = this.adConfig;

        boolean gdprRestricted = TellalinManager.getInstance().consentInfo.isGDPRRestricted();

        url = url.replace("[SDK_SCREEN_ID]", AdRequestBuilder.urlEncode(adConfig.screenId));

        // Under restriction the width is blank; a configured width of 0 means the device's pixel
        // width is used, and any other configured value goes through KeyBuilder.
        String width = gdprRestricted ? "" : adConfig.sWidth == 0
                ? AdRequestBuilder.urlEncode(DeviceInfo.getScreenWidthPixels(context))
                : KeyBuilder.buildKey(new StringBuilder(), adConfig.sWidth, "");
        url = url.replace("[SDK_SCREEN_WIDTH]", width);

        // Height follows the same three cases as width.
        String height = gdprRestricted ? "" : adConfig.sHeight == 0
                ? AdRequestBuilder.urlEncode(DeviceInfo.getScreenHeightPixels(context))
                : KeyBuilder.buildKey(new StringBuilder(), adConfig.sHeight, "");
        url = url.replace("[SDK_SCREEN_HEIGHT]", height);
        // The incentive slot is always emptied and the pre-roll slot is always set to 1.
        url = url.replace("[SDK_INCENT]", "");
        url = url.replace("[SDK_PRE_ROLL]", AdRequestBuilder.urlEncode("1"));
        url = url.replace("[SDK_IGA_TYPE]", AdRequestBuilder.urlEncode(adConfig.igaType + ""));
        // Location fields stay empty under restriction or when no last location exists.
        String latitude = "", longitude = "", address = "";
        if (!gdprRestricted) {
            Location location = DeviceInfo.getLastLocation(context);
            if (location != null) {
                latitude = String.valueOf(location.getLatitude());
                longitude = String.valueOf(location.getLongitude());
                address = DeviceInfo.reverseGeocode(context, location);
            }
        }

        url = url.replace("[SDK_LAT]", AdRequestBuilder.urlEncode(latitude));
        url = url.replace("[SDK_LON]", AdRequestBuilder.urlEncode(longitude));
        url = url.replace("[SDK_ADDRESS]", AdRequestBuilder.urlEncode(address));

        // AR is reported as 1 only when camera permission is granted, ARCore is supported, the OS
        // is Android N or newer and OpenGL ES is at least 3.1; any failed check leaves it at 0.
        boolean isArsSupported = false;

        if (context.checkCallingOrSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            // Check device AR support
            if (DeviceInfo.isArCoreSupported(context)) {
                // Check Android version
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    LogFileWriter.logError("Sceneform requires Android N or later");
                } else {
                    // Check OpenGL version
                    ActivityManager openGlCheck = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                    // The version string is parsed as a number: for example, "3.0" is below 3.1
                    // and fails, while "3.2" passes. A missing ActivityManager skips this check
                    // and counts as supported.
                    if (openGlCheck != null && Double.parseDouble(openGlCheck.getDeviceConfigurationInfo().getGlEsVersion()) < 3.1f) {
                        LogFileWriter.logError("Sceneform requires OpenGL ES 3.1 later");
                    } else {
                        isArsSupported = true;
                    }
                }
            }
        }

        url = url.replace("[SDK_ARS]", AdRequestBuilder.urlEncode(isArsSupported ? "1" : "0"));

        String batteryLabel = "";

        // Registering a null receiver for the sticky battery intent only returns its last
        // broadcast and does not subscribe to later ones.
        Intent batteryIntent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        int batteryLevel = batteryIntent != null ? batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) : 0;

        int batteryMax = batteryIntent != null ? batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1) : 0;

        // Level divided by scale gives the percentage; for example, level 45 of scale 100 gives
        // "45". With no battery intent both values are 0, the float division gives NaN, and the
        // int cast turns that into "0".
        float batteryPct = ((float) batteryLevel / (float) batteryMax) * 100;

        batteryLabel = String.valueOf((int) (batteryPct));

        url = url.replace("[SDK_BATTERY_LEVEL]", AdRequestBuilder.urlEncode(batteryLabel));
        String uiOrientation = "";
        int iDefaultValue = 0;

        // Non-full-screen ads always report placement 4; full-screen ads get 0 or 6 from the
        // orientation declared for the SDK's ad activity.
        if (!adConfig.isFullScreen) {
            uiOrientation = "4";
        } else {
            try {
                // A context that is neither an Activity nor an Application reports 0 without
                // looking up the activity.
                if (!(context instanceof Activity || context instanceof Application))
                    uiOrientation = "0";
                else {
                    ComponentName tellalinActivity = new ComponentName(context,
                            "com.tellalin.sdk.TellalinAdActivity");
                    // Reads the screenOrientation declared in the manifest for the ad activity; if
                    // the activity is not declared, the lookup throws and the catch reports 0.
                    iDefaultValue = context.getPackageManager()
                            .getActivityInfo(tellalinActivity, 0).screenOrientation;

                    switch (iDefaultValue) {
                        case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
                        case ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE:
                        case ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE:
                        case ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE:
                            uiOrientation = "0";
                            break;

                        // Orientations that follow the user or lock the current one fall back to
                        // the live configuration: landscape gives 0, anything else gives 6.
                        case ActivityInfo.SCREEN_ORIENTATION_USER:
                        case ActivityInfo.SCREEN_ORIENTATION_NOSENSOR:
                        case ActivityInfo.SCREEN_ORIENTATION_LOCKED:
                            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
                                uiOrientation = "0";
                            else
                                uiOrientation = "6";
                            break;
                        // Portrait, sensor-driven and unspecified orientations all give 6.
                        default:
                            uiOrientation = "6";
                            break;
                    }
                }
            } catch (Throwable t) {
                LogFileWriter.logException("", t);
                uiOrientation = "0";
            }
        }

        // Every path above sets uiOrientation to a digit string, so this parse cannot fail.
        url = url.replace("[SDK_VIDEO_PLACEMENT_TYPE]", AdRequestBuilder.urlEncode(Integer.toString(Integer.parseInt(uiOrientation))));
        boolean is360Supported = false;
        // 360 support depends on whether the extension's player class can be loaded; any failure,
        // including a missing class, means false.
        try {
            Class.forName("com.tellalin.sdk360ext.md360director.vrlib.MDVRLibrary");
            is360Supported = true;
        } catch (Throwable e) {
            is360Supported = false;
            LogFileWriter.logError(" 360 ADKIT SDK not found");
        }
        url = url.replace("[SDK_360_SUPPORTED]", AdRequestBuilder.urlEncode(Boolean.toString(is360Supported)));

        // Only non-full-screen requests get the extra ecs=1 flag.
        if (!adConfig.isFullScreen) url = StringFormat.concat(url, "&ecs=1");
        // On Android M and later, server_https carries whether the app's network security policy
        // permits cleartext traffic; on older versions the key is left out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            url = PathJoiner.join(url, "&server_https=").append(NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted()).toString();
        }

        url = AdRequestBuilder.buildUrl(context, url);
        return url;
    }

    @Override
    public HttpMethod getMethod() {
        return HttpMethod.GET;
    }

    @Override
    public String getParameters() {
        // All request data travels in the URL built by getUrl, so no extra parameters are added.
        return "";
    }

    @Override
    public Object parseResponse(String response) {
        AdCampaign adCampaign = null;

        try {
            // The raw reply is first processed against adConfig; that processed string, not the
            // raw reply, feeds the campaign factory and the VPAID tagline.
            String responseString = AdResponseParser.parseAdResponse(response, adConfig);
            CampaignInfo info = adNetwork.getAdNetworkInfo();
            boolean isAdSupported = false;
            // Branding and banner formats are always accepted. Other formats need a non-zero
            // priority on the network info when rewarded, or a non-zero version when not; for
            // example, a rewarded request to a network with priority 0 fails with "AdUnit Not
            // Supported".
            if (adConfig.adFormat == AdFormat.BRANDING || adConfig.adFormat == AdFormat.BANNER) {
                isAdSupported = true;
            } else {
                isAdSupported = ((adConfig.isRewarded && info.priority != 0) || (!adConfig.isRewarded && info.version != 0)) ? true : false;
            }
            if (!isAdSupported) {
                errorMessage = "AdUnit Not Supported";
                return null;
            }

            adCampaign = AdCampaignFactory.createAd(responseString, context, adNetwork.getAdNetworkInfo(), adConfig);

            // A filtered campaign is discarded, but before that each CPI_FILTER tracker URL is
            // requested in parallel along with the campaign's offer id.
            if (CategoryFilter.shouldFilter(adCampaign, context)) {

                errorMessage = "Invalid Campaign";
                LogFileWriter.logError("Invalid Campaign");

                if (adCampaign.getTrackers() != null) {
                    List<Tracker> cpiFilterList = adCampaign.getTrackers().get(VideoEvent.CPI_FILTER.key);
                    if ((cpiFilterList == null || cpiFilterList.isEmpty()) == false) {
                        Tracker cpiFilterTracker = null;
                        for (Iterator<Tracker> iterator = cpiFilterList.iterator(); iterator.hasNext(); ) {
                            cpiFilterTracker = iterator.next();
                            new TrackerRequest(context, cpiFilterTracker.url, adCampaign.getOfferId()).executeInParallel();
                        }
                    }
                }

                return null;
            }

            // VPAID campaigns keep the processed response string in tagline.
            if (adCampaign.isVpaid()) {
                adCampaign.tagline = responseString;
            }
        } catch (AdException adException) {
            errorMessage = adException.getMessage();
            LogFileWriter.logError(errorMessage);
        } catch (Throwable throwable) {
            errorMessage = ErrorCode.ERROR_UNKNOWN.toString();
            LogFileWriter.logException("Ad request failed ", throwable);
        }

        return adCampaign;
    }

    @Override
    public void onPostExecute(Object result) {
        // Null means failure; the message names the ad config through toStringForLog and then adds
        // errorMessage.
        AdCampaign adCampaign = (AdCampaign) result;
        if (resultDelegate == null) {
            LogFileWriter.logDebug("resultDelegate for GetAdTask not present, cannot notify result!");
        } else {
            if (adCampaign != null) {
                resultDelegate.onSuccess(adCampaign);
            } else {
                resultDelegate.onFailure(MessageBuilder.create("failed to get ad with ").append(adConfig.toStringForLog()).append("! ").append(errorMessage).toString());
            }
        }
    }

    /**
     * Delegate callback: onSuccess receives the campaign, and onFailure receives a message string.
     */
    public interface AdDelegate extends ResultCallback<AdCampaign, String> {
    }
}

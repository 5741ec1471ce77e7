/*
 * Turns ad-server JSON into SDK objects and settings. parseAdResponse checks the response
 * envelope, writes the ad format, response format and reward flag into AdConfig, and returns the
 * markup string. parseCampaign builds an MraidCampaign from the first offer of a campaign
 * response, using saveVideoSettings, parseCard, parseExtraTrackers, parseTrackers and
 * shouldFilterAd along the way. AdConfig is shared state: parseCampaign reads adFormat and
 * isRewarded, which parseAdResponse writes, so its results depend on whether the same config went
 * through parseAdResponse first. Failures reach callers as AdException, carrying either an
 * ErrorCode string or the server's message.
 */
package ad.parser;

import android.content.Context;

import app.vast.OfferManager;
import app.vast.Tracker;
import app.vast.VastAdParser;

import com.tellalin.sdk.AdConfig;
import com.tellalin.sdk.adnetworks.AdFormat;

import ads.omid.Extension;
import ads.request.OfferUtils;
import ads.vast.AdCampaign;
import ads.vast.AdCampaignFactory;
import ads.vast.AdCreative;
import ads.vast.AdSession;
import ads.vast.CreativeImpl;
import ads.vast.MraidCampaign;

import app.core2.TellalinManager;
import app.log.LogFileWriter;
import app.session.SessionManager;

import campaign.CampaignInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import nielsen.AdSettings;

import enums.ErrorCode;
import event.VideoEvent;

import exception.AdException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import model.CalendarEvent;
import data.ExtraTracker;
import settings.PreferenceWriter;
import settings.SettingsStore;

/**
 * Holds only static helpers and keeps no fields of its own. All lasting effects go to AdConfig,
 * SettingsStore preferences, the AdSession, or the pending id list in TellalinManager.
 */
public final class AdResponseParser {

    /**
     * Returns the "adm" markup of a status-1 response and updates adConfig as a side effect. When
     * OfferUtils.isNotEmpty rejects content, no check runs, adConfig is left untouched and "" is
     * returned.
     */
    public static String parseAdResponse(final String content, AdConfig adConfig)
        throws Exception {
        // Used as the prefix of every error this method raises itself, except the server-message
        // and format errors.
        ErrorCode error = ErrorCode.ERROR_INVALID_DATA;
        // Stays "" unless a response passes every check, so an empty return does not mean an
        // error.
        String adm = "";

        try {
            if (OfferUtils.isNotEmpty(content)) {
                JSONObject jsonObject = new JSONObject(content);
                // optString gives "" for a missing key, so a response without status drops to the
                // else branch and throws its message, which may also be "".
                String status = jsonObject.optString("status");
                String message = jsonObject.optString("message");
                String others = jsonObject.optString("others");

                // A JSON number 1 also passes, because optString turns non-string values into
                // their text.
                if ("1".equalsIgnoreCase(status)) {
                    JSONObject o;
                    try {
                        // "others" may be a nested object or a JSON-encoded string. optString
                        // returns the object's JSON text in the first case, so both parse here.
                        o = new JSONObject(others);
                    } catch (Exception e) {
                        LogFileWriter.logException(
                            "Invalid Ad Response." + message + " details " + others,
                            e);
                        // The server message is appended straight onto the error code text, with
                        // no separator.
                        throw new AdException(error.toString() + message);
                    }

                    // -1 is the default when the key is absent or not numeric. It never matches a
                    // real format and maps to NONE below.
                    int adFormatResponse = o.optInt("ad_format", -1);

                    // A caller that asked for a specific format accepts only a response whose code
                    // equals that format's getValue().
                    if (adConfig.adFormat != AdFormat.NONE && adConfig.adFormat.getValue()
                        != adFormatResponse) {
                        throw new AdException("Wrong ScreenId.");
                    }

                    // NONE means the caller did not pin a format. That path is used for
                    // full-screen requests, so a banner response is refused.
                    if (adConfig.adFormat == AdFormat.NONE
                        && adFormatResponse == AdFormat.BANNER.getValue()) {
                        throw new AdException(
                            "Banner screenId called for full screen ad.");
                    }

                    // Maps response codes to formats: 0 is VIDEO, 1 is BANNER, 3 is INTERSTITIAL
                    // and 4 is BRANDING. Any other code, including 2 and -1, leaves NONE.
                    AdFormat adFormat = AdFormat.NONE;

                    //If Ad is video,then Ad Format is 0
                    if (adFormatResponse == 0) {
                        adFormat = AdFormat.VIDEO;
                    }
                    //If Ad is banner,then Ad Format is 1
                    else if (adFormatResponse == 1) {
                        adFormat = AdFormat.BANNER;
                    }

                    else if (adFormatResponse == 3) {
                        adFormat = AdFormat.INTERSTITIAL;
                    } else if (adFormatResponse == 4) {
                        adFormat = AdFormat.BRANDING;
                    }
                    // The config is overwritten before the NONE check. An unknown code therefore
                    // leaves adConfig.adFormat at NONE even though the method throws.
                    adConfig.adFormat = adFormat;

                    if (adFormat == AdFormat.NONE) {
                        throw new AdException("Wrong AdFormat.");
                    }

                    int responseFormat = o.optInt("response_format", -1);
                    // Stored before validation, so a rejected response still leaves -1 in
                    // adConfig.responseFormat.
                    adConfig.responseFormat = responseFormat;
                    if (responseFormat == -1) {
                        throw new AdException("Wrong ResponseFormat.");
                    }

                    // A missing "incent" means non-rewarded. parseCampaign later uses this flag to
                    // choose the offer's volume.
                    adConfig.isRewarded = o.optBoolean("incent", false);

                    adm = o.optString("adm", "");
                } else {
                    throw new AdException(message);
                }
            }
        } catch (Throwable throwable) {
            if (throwable instanceof AdException) {
                throw throwable;
            }
            LogFileWriter.logException("", throwable);
            throw new AdException(error.toString());
        }
        return adm;
    }

    /**
     * Parses the JSON array text in buttons into one ExtraTracker per element. Each tracker's bid
     * is set to the given value. Malformed array text throws a JSONException to the caller, and
     * parseCampaign catches and logs it. An empty array yields an empty list, and the begin and
     * end log lines are still written.
     */
    public static List<ExtraTracker> parseExtraTrackers(String bid,
        String buttons) throws Exception {
        List<ExtraTracker> extraTrackers = new ArrayList<>();
        JSONArray array = new JSONArray(buttons);
        LogFileWriter.writeTrackerLog("Extra Trackers:Begin");
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            ExtraTracker extraTracker = new ExtraTracker();
            extraTracker.action = object.optString("action");
            extraTracker.icon = object.optString("icon");

            // "click_tracker" may be a nested array or an encoded string, because optString
            // returns the JSON text of an array value. An absent key leaves the tracker list as
            // the ExtraTracker created it.
            String clickTracker = object.optString("click_tracker");
            if (OfferUtils.isNotEmpty(clickTracker)) {
                JSONArray clickTrackerArray = new JSONArray(clickTracker);
                for (int j = 0; j < clickTrackerArray.length(); j++) {
                    // Each URL becomes one Tracker, in array order.
                    Tracker track1 = new Tracker(
                        clickTrackerArray.optString(j));
                    extraTracker.trackers.add(track1);
                    LogFileWriter.writeTrackerLog(
                        "Extra Trackers::"
                            + clickTrackerArray.optString(j)
                            .trim());
                }
            }
            extraTracker.bid = bid;
            extraTrackers.add(extraTracker);
        }
        LogFileWriter.writeTrackerLog("Extra Trackers:End");
        return extraTrackers;
    }

    /**
     * Builds a variant-0 CreativeImpl from one card object. Fields are filled only when "url" is
     * non-empty; otherwise the card is returned as constructed. Any exception, including a null
     * object, is logged, and the partly filled card is still returned. parseCampaign drops cards
     * whose base URL is empty.
     */
    public static AdCreative parseCard(JSONObject object) {
        CreativeImpl card = new CreativeImpl(0);
        try {
            String placement =
                object.optString("id", "").trim();
            String duration = object.optString("duration", "");
            String baseUrl = object.optString("url", "").trim();
            String type1 =
                object.optString("creativeType", "").trim();
            String type =
                object.optString("type", "").trim();
            if (OfferUtils.isNotEmpty(baseUrl)) {
                if (OfferUtils.isNotEmpty(baseUrl)) {
                    card.baseUrl = baseUrl.trim();
                }

                card.setPlacement(placement);
                card.setAssetType(type1);

                // Stays 0 when duration is absent or unparseable, and that 0 is what the card
                // receives.
                long times = 0;
                try {
                    if (OfferUtils.isNotEmpty(duration)) {
                        // The duration text is read as hours, minutes and seconds. For example,
                        // "00:01:30" gives hour 0, minute 1 and second 30, so times = 0*3600 +
                        // 1*60 + 30 = 90 seconds.
                        SimpleDateFormat format = new SimpleDateFormat(
                            "hh:mm:ss", Locale.US);
                        Date date = format.parse(duration);
                        Calendar cal = Calendar.getInstance();
                        cal.setTime(date);
                        int hour = cal.get(Calendar.HOUR);
                        int minute = cal.get(Calendar.MINUTE);
                        int second = cal.get(Calendar.SECOND);
                        times = hour * 60 * 60 + minute * 60 + second;
                    }
                } catch (Exception e) {
                    LogFileWriter.logException("Could not format duration",
                        e);
                }

                // Both branches store the same seconds value, so the card's duration is times for
                // every variant.
                switch (card.variant) {
                    case 0:
                        card.duration = times;
                        break;
                    default:
                        card.duration = times;
                        break;
                }

                // This applies only when the asset type set from creativeType reads back as 2. In
                // that case prefetch_threshold is passed to setPosition, with 100 as the default.
                if (OfferUtils.isNotEmpty(type1)
                    && 2 == card.getAssetType()) {
                    String fallBackUrl =
                        object.optString("fallback_url", "");
                    card.setPosition(object.optInt("prefetch_threshold", 100));
                }

                // Calendar cards keep their fields as trimmed strings without parsing dates or
                // counts, and the event is attached as card.file.
                if (OfferUtils.isNotEmpty(type) && "calendar".equalsIgnoreCase(
                    type)) {
                    CalendarEvent calendarEvent = new CalendarEvent();
                    calendarEvent.title = object.optString("title", "")
                        .trim();
                    calendarEvent.description =
                        object.optString("description", "").trim();
                    calendarEvent.frequencyCount =
                        object.optString("frequency_count", "").trim();
                    calendarEvent.frequency =
                        object.optString("frequency", "").trim();
                    calendarEvent.startTime =
                        object.optString("start_time", "").trim();
                    calendarEvent.endTime =
                        object.optString("end_time", "").trim();
                    switch (card.variant) {
                        case 0:
                            card.file = calendarEvent;
                            break;

                        default:
                            card.file = calendarEvent;
                            break;
                    }
                }
                // The click, view and trackingEvents groups below all put into this map. A later
                // put with the same key replaces the earlier list, so a trackingEvents key equal
                // to an end-card event key wins.
                Map<String, List<Tracker>> trackerMap = card.getTrackers();

                String trackGroupResponse =
                    object.optString("clicks").trim();
                if (OfferUtils.isNotEmpty(trackGroupResponse)) {
                    // "clicks" holds an object with clickThrough and clickTracking. A malformed
                    // value throws and ends parsing of the rest of the card through the outer
                    // catch.
                    JSONObject TrackerObject = new JSONObject(trackGroupResponse);
                    String clickThrough =
                        TrackerObject.optString("clickThrough").trim();
                    if (OfferUtils.isNotEmpty(clickThrough)) {
                        // The click-through URL is stored in the card's mediaType field.
                        card.mediaType = clickThrough;
                    }

                    String clickTrackerResponse =
                        TrackerObject.optString("clickTracking").trim();
                    if (OfferUtils.isNotEmpty(clickTrackerResponse)) {
                        // clickTracking must be an array of URL strings. Each string becomes one
                        // Tracker under the end-card click event.
                        JSONArray array =
                            new JSONArray(clickTrackerResponse);

                        List<Tracker> trackerList = new ArrayList<>();
                        for (int i = 0; i < array.length(); i++) {
                            Tracker track =
                                new Tracker(array.optString(i));
                            trackerList.add(track);
                        }

                        trackerMap.put(
                            VideoEvent.VIDEO_EVENT_END_CARD_CLICK.key,
                            trackerList);
                    }
                }

                // The same variable is reused for "creativeView", an array of URLs that is filed
                // under the end-card view event.
                trackGroupResponse = object.optString("creativeView").trim();
                if (OfferUtils.isNotEmpty(trackGroupResponse)) {
                    JSONArray array = new JSONArray(trackGroupResponse);

                    List<Tracker> trackerList = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        Tracker track = new Tracker(array.optString(i));
                        trackerList.add(track);
                    }

                    trackerMap.put(
                        VideoEvent.VIDEO_EVENT_END_CARD_VIEW.key,
                        trackerList);
                }

                // Each key of "trackingEvents" is used as the event name in the map. Keys whose
                // value is not an array are skipped, so a single string URL is ignored.
                String trackInfo =
                    object.optString("trackingEvents").trim();
                if (OfferUtils.isNotEmpty(trackInfo)) {
                    JSONObject objects = new JSONObject(trackInfo);
                    Iterator<?> keys = objects.keys();
                    while (keys.hasNext()) {
                        String key = keys.next().toString();
                        JSONArray allTrackers =
                            objects.optJSONArray(key);
                        if (allTrackers != null) {
                            List<Tracker> trackerList = new ArrayList<>();
                            for (int i = 0; i < allTrackers.length();
                                 i++) {
                                Tracker track = new Tracker(
                                    allTrackers.optString(i).trim());
                                trackerList.add(track);
                            }
                            trackerMap.put(key, trackerList);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Anything parsed before the failure stays on the card, so a card can keep its URL but
            // lack its trackers.
            LogFileWriter.logException("parsing card failed", e);
        }
        return card;
    }

    /**
     * Copies top-level response settings into SettingsStore preferences. Most keys are written
     * even when absent, so a missing key overwrites the stored value with the default shown.
     * shouldFetchFrame only matters when "interstitial_frame" is absent. If it is true, the stored
     * border image is kept; if it is false, the border image is cleared.
     */
    public static void saveVideoSettings(final Context context,
                                         final JSONObject resObject,
                                         boolean shouldFetchFrame) {
        // Stored as the default 3 when the response omits it.
        int ttl = resObject.optInt("video_cache_ttl", 3);
        SettingsStore.getInstance(context)
            .preferences
            .edit()
            .putInt("video_cache_ttl", ttl)
            .apply();

        // Because of the "3" default, an absent key still writes "3". A whitespace-only value
        // trims to "" and leaves the stored count alone.
        String allowedVideoCount =
            resObject.optString("max_cached_videos", "3").trim();
        if (OfferUtils.isNotEmpty(allowedVideoCount)) {
            SettingsStore store = SettingsStore.getInstance(context);
            if (OfferUtils.isNotEmpty(allowedVideoCount)) {
                PreferenceWriter.write(store.preferences,
                    "max_cached_videos", allowedVideoCount);
            }
        }

        String branding =
            resObject.optString("branding", "").trim();
        SettingsStore.getInstance(context)
            .preferences
            .edit()
            .putString("branding", branding)
            .apply();

        // optInt without a default yields 0 when the key is absent or not numeric.
        int showSkipConfirm =
            resObject.optInt("skip_confirm_show_dialog");
        SettingsStore.getInstance(context)
            .preferences
            .edit()
            .putInt("skip_confirm_show_dialog", showSkipConfirm)
            .apply();

        String skipConfirmMessage = resObject.optString(
            "skip_confirm_message",
            "").trim();
        PreferenceWriter.write(SettingsStore.getInstance(context).preferences,
            "skip_confirm_message", skipConfirmMessage);

        String skipConfirmYesOption =
            resObject.optString("skip_confirm_yes_label",
                "").trim();
        PreferenceWriter.write(SettingsStore.getInstance(context).preferences,
            "skip_confirm_yes_label", skipConfirmYesOption);

        String skipConfirmNoOption =
            resObject.optString("skip_confirm_no_label",
                "").trim();
        PreferenceWriter.write(SettingsStore.getInstance(context).preferences,
            "skip_confirm_no_label", skipConfirmNoOption);

        String skipConfirmTimerMessage =
            resObject.optString("skip_confirm_timer_message",
                "").trim();
        PreferenceWriter.write(SettingsStore.getInstance(context).preferences,
            "skip_confirm_timer_message", skipConfirmTimerMessage);

        String incentMessage =
            resObject.optString("incent_message", "").trim();
        PreferenceWriter.write(SettingsStore.getInstance(context).preferences,
            "incent_message", incentMessage);

        String learnMoreMessage =
            resObject.optString("learnmore_message", "").trim();
        SettingsStore.getInstance(context)
            .preferences
            .edit()
            .putString("learnmore_message", learnMoreMessage)
            .apply();

        int showMute =
            resObject.optInt("show_mute");
        SettingsStore.getInstance(context)
            .preferences
            .edit()
            .putInt("show_mute", showMute)
            .apply();

        String backgroundImage =
            resObject.optString("vpaid_background_image", "").trim();
        PreferenceWriter.write(SettingsStore.getInstance(context).preferences,
            "vpaid_background_image", backgroundImage);

        boolean trackViewability =
            resObject.optBoolean("track_viewability", false);
        SettingsStore.getInstance(context)
            .preferences
            .edit()
            .putBoolean("track_viewability", trackViewability)
            .apply();

        // The key is spelled as shown both in the response and in preferences, so readers must use
        // the same spelling.
        int viewabilityPauseDuration =
            resObject.optInt("viewablity_pause_duration", 120);
        SettingsStore.getInstance(context)
            .preferences
            .edit()
            .putInt("viewablity_pause_duration", viewabilityPauseDuration)
            .apply();

        // This value is not trimmed, unlike most strings here, and falls back to "Video Paused".
        String viewabilityText =
            resObject.optString("viewability_text", "Video Paused");
        PreferenceWriter.write(SettingsStore.getInstance(context).preferences,
            "viewability_text", viewabilityText);

        int blockBack =
            resObject.optInt("back_disable_flag", 0);
        SettingsStore.getInstance(context)
            .preferences
            .edit()
            .putInt("back_disable_flag", blockBack)
            .apply();

        // The response gives seconds; preferences get milliseconds under a different key. For
        // example, 15 is stored as 15000 under http_timeout. A zero or absent value keeps whatever
        // timeout was stored before.
        int timeout =
            resObject.optInt("http_requests_timeout");
        if (timeout != 0) {
            int conversion = 1000;
            SettingsStore.getInstance(context)
                .preferences
                .edit()
                .putInt("http_timeout", timeout * conversion)
                .apply();
        }

        int captureFeedback =
            resObject.optInt("collect_feedback");
        SettingsStore.getInstance(context)
            .preferences
            .edit()
            .putInt("collect_feedback", captureFeedback)
            .apply();

        String interstitialWrapperUrl =
            resObject.optString("html_wrapper_path", "")
                .trim();
        PreferenceWriter.write(SettingsStore.getInstance(context).preferences,
            "html_wrapper_path", interstitialWrapperUrl);

        String mraidJsUrl =
            resObject.optString("mraid_android_path", "").trim();
        SettingsStore.getInstance(context)
            .preferences
            .edit()
            .putString("mraid_android_path", mraidJsUrl)
            .apply();

        // Only this path is guarded by has(), so a response without it keeps the previously stored
        // path instead of clearing it.
        if (resObject.has("feedback_html_path")) {
            String feedbackJsUrl =
                resObject.optString("feedback_html_path", "").trim();
            PreferenceWriter.write(SettingsStore.getInstance(context).preferences,
                "feedback_html_path", feedbackJsUrl);
        }

        String omServiceUrl =
            resObject.optString("om_js_service_path", "").trim();
        PreferenceWriter.write(SettingsStore.getInstance(context).preferences,
            "om_js_service_path", omServiceUrl);

        String vpaidWrapperUrl =
            resObject.optString("vpaid_html_wrapper_path", "").trim();
        SettingsStore.getInstance(context)
            .preferences
            .edit()
            .putString("vpaid_html_wrapper_path", vpaidWrapperUrl)
            .apply();

        // Only positive intervals are stored. Zero, negative or missing values keep the previous
        // setting. The gesture interval below follows the same rule.
        int categoryFetchInterval =
            resObject.optInt("category_fetch_interval");
        SettingsStore store = SettingsStore.getInstance(context);
        if (categoryFetchInterval > 0) {
            store.preferences.edit()
                .putInt("category_fetch_interval", categoryFetchInterval)
                .apply();
        }

        // The "gt_res_and" value is stored under gesture_data_zip_url, and "" is written when it
        // is absent.
        String jsonString = resObject.optString("gt_res_and");
        SettingsStore.getInstance(context)
            .preferences
            .edit()
            .putString("gesture_data_zip_url", jsonString)
            .apply();

        int gestureFetchInterval =
            resObject.optInt("gesture_fetch_interval");
        store = SettingsStore.getInstance(context);
        if (gestureFetchInterval > 0) {
            store.preferences.edit()
                .putInt("gesture_fetch_interval", gestureFetchInterval)
                .apply();
        }

        String blockerCategory =
            resObject.optString("blocked_category").trim();
        SettingsStore.getInstance(context)
            .preferences
            .edit()
            .putString("blocked_category", blockerCategory)
            .apply();

        // "interstitial_frame" may be an object or encoded object text. optString returns JSON
        // text in both cases, so either form parses here.
        String interstitialConfig =
            resObject.optString("interstitial_frame").trim();

        if (OfferManager.hasText(interstitialConfig)) {
            try {
                JSONObject json = new JSONObject(interstitialConfig);
                String borderImageUrl =
                    json.optString("border_image_url");
                // The border image goes through setBorderImageUrl, while the other frame values
                // are written straight to preferences.
                SettingsStore.getInstance(context)
                    .setBorderImageUrl(borderImageUrl);

                String closeButtonImageUrl =
                    json.optString("close_button_url");
                SettingsStore.getInstance(context)
                    .preferences
                    .edit()
                    .putString("close_button_url", closeButtonImageUrl)
                    .apply();

                String scaleSettings =
                    json.optString("frame_9_slice_params");
                SettingsStore.getInstance(context)
                    .preferences
                    .edit()
                    .putString("frame_9_slice_params", scaleSettings)
                    .apply();

                String frameMargins =
                    json.optString("padding");
                SettingsStore.getInstance(context)
                    .preferences
                    .edit()
                    .putString("padding", frameMargins)
                    .apply();

                // background_color is the only frame value written conditionally. An empty one
                // keeps the previous colour, while the other frame keys are overwritten even when
                // empty.
                String background =
                    json.optString("background_color");
                store = SettingsStore.getInstance(context);
                if (OfferManager.hasText(background)) {
                    store.preferences.edit()
                        .putString("background_color", background)
                        .apply();
                }
                // A frame that parsed successfully returns early, so the border clearing at the
                // end never runs.
                return;
            } catch (Exception e) {
                // A malformed frame falls through to the clearing below, whatever shouldFetchFrame
                // says.
                LogFileWriter.logException(
                    "Could not parse interstitial frame data ", e);
            }
        } else if (shouldFetchFrame) {
            // An absent frame with shouldFetchFrame set leaves the stored border image as it is.
            return;
        }
        // Reached when the frame failed to parse, or was absent while shouldFetchFrame was false.
        SettingsStore.getInstance(context).setBorderImageUrl("");
    }

    /**
     * Sets Nielsen Settings from VastAdParser to Session
     *
     * @param session Current Ad Session
     */
    public static void applyNielsenInfo(AdSession session) {
        VastAdParser parser = session.vastAd;
        // The copy happens only when the key, url, ca and ci values are all non-empty. Otherwise
        // session.nielsenSettings is not touched, so a value set earlier survives.
        if (OfferUtils.isNotEmpty(parser.nielsenKey)
            && OfferUtils.isNotEmpty(parser.nielsenUrl)
            && OfferUtils.isNotEmpty(parser.nielsenCa)
            && OfferUtils.isNotEmpty(parser.nielsenCi)) {
            AdSettings nielsenSettings = new AdSettings();
            String ca =
                parser.nielsenCa;
            if (OfferManager.hasText(ca)) {
                nielsenSettings.ca = ca.trim();
            }

            String ci =
                parser.nielsenCi;
            if (OfferManager.hasText(ci)) {
                nielsenSettings.ci = ci.trim();
            }

            String key =
                parser.nielsenKey;
            if (OfferManager.hasText(key)) {
                nielsenSettings.key = key.trim();
            }

            String url =
                parser.nielsenUrl;
            if (OfferManager.hasText(url)) {
                nielsenSettings.url = url.trim();
            }

            // creativeId and placementId are optional. When they lack text, the new AdSettings
            // keeps whatever its constructor set.
            String creativeId =
                parser.nielsenCreativeId;
            if (OfferManager.hasText(creativeId)) {
                nielsenSettings.creativeId = creativeId.trim();
            }

            String placementId =
                parser.nielsenPlacementId;
            if (OfferManager.hasText(placementId)) {
                nielsenSettings.placementId = placementId.trim();
            }

            // The settings object is assigned only after all fields are filled, so the session
            // never holds a half-built one.
            session.nielsenSettings = nielsenSettings;
        }
    }

    /**
     * Parses the campaign response
     */
    public static MraidCampaign parseCampaign(final String content,
                                              final Context context,
                                              final CampaignInfo campaignInfo,
                                              final AdConfig adConfig)
        throws Exception {
        // Used when a required form URL is missing. Other failures use their own codes.
        ErrorCode error = ErrorCode.ERROR_NO_CAMPAIGN;
        MraidCampaign offer = null;
        try {
            // Content that is not a JSON object, or that lacks an "others" array, throws a
            // JSONException here and becomes ERROR_INVALID_DATA in the catch below.
            JSONObject jsonObject = new JSONObject(content);
            String status = jsonObject.optString("status");
            String message = jsonObject.optString("message");
            JSONArray offerArray = jsonObject.getJSONArray("others");

            // Settings are saved before status or offers are checked. A failed or empty campaign
            // response therefore still updates preferences, and passing true keeps the stored
            // border image when no frame is sent.
            saveVideoSettings(context, jsonObject, true);

            // remove expired offers
            String responseElement =
                jsonObject.optString("invalid_cached_offerids", "")
                    .trim();
            // The comma-separated expired offer ids are queued in TellalinManager.pendingLogs. Blank
            // items, such as those from "a,,b", are skipped. A failure here does not stop parsing.
            if (OfferManager.hasText(responseElement)) {
                try {
                    final String[] expiredOfferIds =
                        responseElement.split("\\,");
                    for (String id : expiredOfferIds) {
                        if (OfferManager.hasText(id)) {
                            TellalinManager.pendingLogs.add(id);
                        }
                    }
                } catch (Exception e) {
                    LogFileWriter.logException("Could not handle expired " +
                        "offers", e);
                }
            }

            // An empty offer list is reported with the server's own message rather than an error
            // code.
            if (offerArray == null || offerArray.length() <= 0) {
                LogFileWriter.logInfo(message);
                throw new AdException(message);
            }

            if (offerArray.length() > 0) {
                // Only the first offer is used. An element that is not a JSON object fails the
                // cast and surfaces as ERROR_UNKNOWN.
                JSONObject object = (JSONObject) offerArray.get(0);
                // The factory result for type 2 is cast to MraidCampaign, and every field below is
                // set on this one object.
                offer = (MraidCampaign) AdCampaignFactory.createCampaign(2);

                // With any status other than "1", the new offer is dropped and the server message
                // is thrown from the else branch.
                if ("1".equalsIgnoreCase(status)) {
                    String campaignFormType =
                        object.optString("campaign_form_type").trim();
                    String link = object.optString("campaign_form_url",
                        "").trim();

                    // Active campaigns need a form URL only for the "video" form type. Inactive
                    // campaigns need one for every type. In both cases a missing URL raises
                    // ERROR_NO_CAMPAIGN.
                    if (campaignInfo.isActive()) {
                        if ("video".equalsIgnoreCase(campaignFormType)) {
                            if (OfferUtils.isNotEmpty(link)) {
                                offer.setAdUnit(link);
                            } else {
                                throw new AdException(error.toString());
                            }
                        }
                    } else {
                        if (OfferUtils.isNotEmpty(link)) {
                            offer.setAdUnit(link);
                        } else {
                            throw new AdException(error.toString());
                        }
                    }

                    // Active campaigns also need an offer id, or they are refused with
                    // ERROR_INVALID_OFFER. Inactive campaigns never set one, so getOfferId later
                    // returns whatever the campaign started with.
                    if (campaignInfo.isActive()) {
                        String currentOfferId =
                            object.optString("offer_id").trim();

                        LogFileWriter.logInfo(
                            "Current offer id: " + currentOfferId);
                        if (OfferUtils.isNotEmpty(currentOfferId)) {
                            offer.setOfferId(currentOfferId);
                        } else {
                            throw new AdException(
                                ErrorCode.ERROR_INVALID_OFFER.toString());
                        }

                        offer.setOfferTitle(
                            object.optString("offer_title", "")
                                .trim());

                        String time =
                            object.optString("video_time", "")
                                .trim();

                        // VastAdParser.parseDuration reads the video_time text. Its seconds are
                        // cast to int and stored as the offer amount.
                        int duration = (int) VastAdParser.parseDuration(time).getSeconds();
                        offer.setAmount(duration);
                    }

                    //Overlay
                    String overlayUrl =
                        object.optString("overlay_url",
                            "");
                    offer.setOverlayUrl(overlayUrl);

                    // 0.0 is the default ratio when the key is absent.
                    float overlayScale =
                        (float) object.optDouble("overlay_dimension_ratio", 0.0);
                    offer.setScale(overlayScale);

                    boolean is360Video =
                        object.optBoolean("Is360Video", false);
                    // The 360 flag is stored through setAutoPlay. shouldFilterAd reads it back
                    // through isAutoPlay.
                    offer.setAutoPlay(is360Video);

                    String videoPlacementType =
                        object.optString("VideoPlacementType",
                            "");
                    offer.setVideoPlacementType(videoPlacementType);

                    //Parse Cards
                    String cardResponse =
                        object.optString("cards", "").trim();
                    // Each card goes through parseCard. Cards with an empty base URL are dropped,
                    // including those that failed to parse or were not objects.
                    if (OfferUtils.isNotEmpty(cardResponse)) {
                        JSONArray cardArray = new JSONArray(cardResponse);
                        for (int i = 0; i < cardArray.length(); i++) {
                            JSONObject jObject =
                                cardArray.optJSONObject(i);
                            AdCreative card = parseCard(jObject);
                            if (OfferUtils.isNotEmpty(card.getBaseUrl())) {
                                offer.getCreatives()
                                    .add(card);
                            }
                        }
                    }

                    //Rendering Part
                    String renderer =
                        object.optString("creative_format", "MRAID").trim();
                    // The renderer defaults to "MRAID" when creative_format is absent. The "ar"
                    // branch below may override it.
                    offer.setRenderer(renderer);
                    String gratificationInfo =
                        object.optString("gratification_info",
                            "").trim();
                    offer.setGratificationInfo(gratificationInfo);
                    // gratification_time becomes the skip offset, and it is 0 when absent.
                    int skipOffset = object.optInt("gratification_time");
                    offer.setSkipOffset(skipOffset);

                    // An interstitial needs either creative markup or an "ar" type with a form
                    // URL; otherwise it is refused. A [TELLALIN_SESSION_ID] placeholder is replaced
                    // with the current session id, or with "" when there is none.
                    if ("interstitial".equalsIgnoreCase(campaignFormType)) {
                        String mProjectJs =
                            object.optString("interstitial_creative").trim();
                        if (OfferUtils.isNotEmpty(mProjectJs)) {
                            if (mProjectJs.contains("[TELLALIN_SESSION_ID]")) {
                                UUID uuid = SessionManager.getSessionId();
                                mProjectJs = mProjectJs.replaceAll(
                                    "\\[TELLALIN_SESSION_ID\\]",
                                    (uuid != null) ? uuid.toString() : "");
                            }

                            offer.setAdText(mProjectJs);
                            // Non-rewarded interstitials start muted. Rewarded ones get their
                            // volume from "vc" further down instead.
                            if (!adConfig.isRewarded) {
                                offer.setVolume(0);
                            }
                        }
                        else if ("ar".equals(object.optString("type")) &&
                            OfferUtils.isNotEmpty(link)) {
                            offer.setAdUnit(link);
                            offer.setRenderer("ar");
                            if (!adConfig.isRewarded) {
                                offer.setVolume(0);
                            }
                        } else {
                            LogFileWriter.logDebug(
                                "Invalid interstitial : " + mProjectJs);
                            throw new AdException("Invalid Interstitial !");
                        }
                    }

                    // The base URL and the viewability action are set only when present, so the
                    // offer's own defaults stay otherwise.
                    String webViewBaseUrl =
                        object.optString("webview_base_url").trim();
                    if (OfferUtils.isNotEmpty(webViewBaseUrl)) {
                        offer.setWebViewBaseUrl(webViewBaseUrl);
                    }

                    String viewabilityAction =
                        object.optString("viewability_action").trim();
                    if (OfferUtils.isNotEmpty(viewabilityAction)) {
                        offer.setViewabilityAction(viewabilityAction);
                    }

                    OfferManager.applyMoatData(offer, object);

                    // This block is optional. It needs all four of key, url, ci and ca, while
                    // creative and placement ids may be "". Failures are logged and do not reject
                    // the offer.
                    try {
                        String nielsenKey =
                            object.optString("nielsen_key").trim();
                        String nielsenUrl =
                            object.optString("nielsen_url").trim();
                        String ci =
                            object.optString("nielsen_ci").trim();
                        String ca =
                            object.optString("nielsen_ca").trim();
                        String creativeId =
                            object.optString("nielsen_creative_id").trim();
                        String placementId =
                            object.optString("nielsen_placement_id").trim();

                        if (OfferUtils.isNotEmpty(nielsenKey)
                            && OfferUtils.isNotEmpty(nielsenUrl)
                            && OfferUtils.isNotEmpty(ci)
                            && OfferUtils.isNotEmpty(ca)) {
                            AdSettings settings = new AdSettings();
                            settings.setCa(ca);
                            settings.setCi(ci);
                            settings.setKey(nielsenKey);
                            settings.setUrl(nielsenUrl);
                            settings.setCreativeId(creativeId);
                            settings.setPlacementId(placementId);
                            offer.setAdSettings(settings);
                        }
                    } catch (Exception e) {
                        LogFileWriter
                            .logException("Could not parse Nielsen data", e);
                    }

                    // Only the exact text "1" enables it. A JSON number 1 also reads as "1", but
                    // "true" does not.
                    offer.setOmidEnabled(
                        object.optString("isOMIDEnabled").equals("1"));
                    JSONArray omidVendors =
                        object.optJSONArray("omid_vendors");
                    // Every vendor entry must be a JSON object. This loop is outside any inner
                    // try, so a non-object entry rejects the whole offer with ERROR_UNKNOWN.
                    if (omidVendors != null) {
                        ArrayList<Extension> extensions = new ArrayList<>();
                        for (int i = 0; i < omidVendors.length(); i++) {
                            extensions.add(
                                new Extension((JSONObject) omidVendors.get(i)));
                        }
                        offer.setExtensions(extensions);
                    }

                    // In-game branding reuses generic offer fields. image_url goes to adId,
                    // icon_url to description, click_thru_url to clickUrl, and the first URL of
                    // each follow-up list goes to advertiser and adUnitId. Empty or missing lists
                    // leave those two fields unset.
                    if ("in_game_branding".equalsIgnoreCase(campaignFormType)) {
                        String imageUrl =
                            object.optString("image_url").trim();
                        offer.adId = imageUrl;

                        String iconUrl =
                            object.optString("icon_url").trim();
                        offer.description = iconUrl;

                        int width = object.optInt("width", 0);
                        int height = object.optInt("height", 0);
                        int igaType = object.optInt("iga_type", 0);

                        String clickTrough =
                            object.optString("click_thru_url").trim();
                        offer.clickUrl = clickTrough;

                        JSONArray ctaFollowUrls =
                            object.optJSONArray("iga_fu_click1_urls");
                        if (ctaFollowUrls != null && ctaFollowUrls.length() > 0) {
                            offer.advertiser = ctaFollowUrls.optString(0);
                        }

                        JSONArray followUrls =
                            object.optJSONArray("iga_fu_click2_urls");
                        if (followUrls != null && followUrls.length() > 0) {
                            offer.adUnitId = followUrls.optString(0);
                        }
                    }

                    //Banner Refresh Rate
                    if (adConfig.adFormat == AdFormat.BANNER) {
                        try {
                            String responseVal =
                                object.optString("banner_refresh_rate").trim();
                            if (OfferUtils.isNotEmpty(responseVal)) {
                                int mSeconds = Integer.parseInt(responseVal) *
                                    1000;
                                offer.setTimeoutMillis(mSeconds);
                            }
                        } catch (Exception e) {
                            LogFileWriter.logThrowable(e);
                        }
                    }
                    //Extra Actions
                    try {
                        String extraActionsResponse =
                            object.optString("extra_actions").trim();
                        List<ExtraTracker> extraTrackers =
                            new ArrayList<>();
                        if (OfferUtils.isNotEmpty(extraActionsResponse)) {
                            extraTrackers = parseExtraTrackers(
                                offer.getOfferId(), extraActionsResponse);
                        }
                        offer.setExtraActions(extraTrackers);
                    } catch (Exception e) {
                        LogFileWriter.logException("Failed To Parse Actions !",
                            e);
                    }

                    String skippable =
                        object.optString("skip", "").trim();
                    offer.setSkip(skippable);
                    // For rewarded offers, "vc" sets the volume, with "0" as the default. A
                    // non-numeric value throws outside any inner try and rejects the offer as
                    // ERROR_UNKNOWN.
                    if (adConfig.isRewarded) {
                        String vc =
                            object.optString("vc", "0").trim();
                        offer.setVolume(Float.parseFloat(vc));
                    }

                    String videoClickThrough =
                        object.optString("video_click_thru",
                            "").trim();
                    offer.setClickThroughUrl(videoClickThrough);

                    //Trackers
                    try {
                        Map<String, List<Tracker>> trackers =
                            parseTrackers(object);
                        offer.setTrackers(trackers);
                    } catch (Exception e) {
                        LogFileWriter.logException("Failed To Parse Trackers " +
                            "!", e);
                    }

                    String haptic =
                        object.optString("HapticFeedback", "").trim();
                    offer.setHapticFeedback(haptic);
                    String gt =
                        object.optString("GestureInfo", "").trim();
                    offer.setGestureInfo(gt);

                    // The CPI values are put after setTrackers so they land in the map just
                    // installed. Any failure here, including malformed array text, is logged and
                    // ignored.
                    try {
                        String cpiFilter =
                            object.optString("cpiFilter_urls", "");
                        if (OfferUtils.isNotEmpty(cpiFilter)) {
                            JSONArray array = new JSONArray(cpiFilter);
                            List<Tracker> trackerList = new ArrayList<>();
                            for (int i = 0; i < array.length(); i++) {
                                Tracker tracker =
                                    new Tracker(array.optString(i).trim());
                                trackerList.add(tracker);
                            }
                            offer.getTrackers().put(
                                VideoEvent.CPI_FILTER.key, trackerList);
                        }
                        String cpiRules =
                            object.optString("cpi_rules", "");
                        if (OfferUtils.isNotEmpty(cpiRules)) {
                            offer.setCpiRules(cpiRules.trim());
                        }
                        String bundleName =
                            object.optString("bundle_name", "");
                        if (OfferUtils.isNotEmpty(bundleName)) {
                            offer.setBundleName(bundleName.trim());
                        }
                    } catch (Throwable t) {
                        LogFileWriter.logThrowable(t);
                    }

                    // Non-full-screen requests reject offers that shouldFilterAd flags. This check
                    // comes after parsing, so it sees the autoplay flag and other fields set
                    // above.
                    if (!adConfig.isFullScreen && shouldFilterAd(offer)) {
                        throw new AdException(
                            ErrorCode.ERROR_INVALID_CAMPAIGN_NATIVE.toString());
                    }

                    // The "coppa_enabled" flag is stored through setStarted.
                    offer.setStarted(
                        object.optBoolean("coppa_enabled", false));

                    //Additional web settings
                    JSONObject jsonObjectIn =
                        object.optJSONObject("additional_web_settings");

                    // These fields change only when the settings object is present. Inside it,
                    // can_autoPlay and should_ask_permission default to true and the other flags
                    // default to false.
                    if (jsonObjectIn != null) {
                        offer.overlay = jsonObjectIn.optBoolean("can_zoom", false);
                        offer.replayable = jsonObjectIn.optBoolean("can_open_external",
                            false);
                        offer.interactive = jsonObjectIn.optBoolean("can_autoPlay",
                            true);
                        offer.clickable = jsonObjectIn.optBoolean("can_scroll"
                            , false);
                        offer.askPermission = jsonObjectIn.optBoolean("should_ask_permission",
                            true);
                    }
                } else {
                    LogFileWriter.logInfo(message);
                    throw new AdException(message);
                }
            }
        } catch (JSONException e) {
            // JSON errors not handled inside the method, such as malformed cards or a missing
            // "others" array, all surface as ERROR_INVALID_DATA.
            LogFileWriter.logException("JSON Error", e);
            throw new AdException(ErrorCode.ERROR_INVALID_DATA.toString());
        } catch (Throwable th) {
            LogFileWriter.logThrowable(th);

            // Every failure is logged first. AdExceptions keep their message, and anything else
            // becomes ERROR_UNKNOWN.
            if (th instanceof AdException) {
                throw th;
            }
            throw new AdException(ErrorCode.ERROR_UNKNOWN.toString());
        }
        // On success this is never null, because every path that leaves it null throws.
        return offer;
    }

    /**
     * The checks run in a fixed order, and the first match decides the log text. An offer with
     * both a video URL and autoplay set is logged only as "Has overlay". Nothing is logged when no
     * check matches. A null offer throws.
     */
    public static boolean shouldFilterAd(AdCampaign offer) {
        String log = "";
        boolean shouldFilter = false;
        if (OfferManager.hasText(offer.getVideoUrl())) {
            log = "Ad Filter : Has overlay";
            shouldFilter = true;
        } else if (offer.getCompanions() != null
            && offer.getCompanions().size() > 0) {
            log = "Ad Filter : Has extra action";
            shouldFilter = true;
        } else if (offer.isAutoPlay()) {
            log = "Ad Filter : Has 360";
            shouldFilter = true;
        } else if (offer.isNonLinear()) {
            log = "Ad Filter : Has vpaid";
            shouldFilter = true;
        } else if (OfferManager.hasText(offer.getDescription())) {
            log = "Ad Filter : Has gesture info";
            shouldFilter = true;
        }
        if (shouldFilter) {
            LogFileWriter.logInfo(log);
        }
        return shouldFilter;
    }

    /**
     * Reads "trackers", either an object or its encoded text, into a map of event key to Tracker
     * list. Keys whose value is not an array are skipped. An absent or blank value gives an empty
     * map, never null. Malformed text throws to the caller.
     */
    public static Map<String, List<Tracker>> parseTrackers(JSONObject object)
        throws Exception {
        // A HashMap does not keep the response's key order. Only each list keeps the order of its
        // array.
        Map<String, List<Tracker>> trackerMap = new HashMap<>();
        String trackerResponse =
            object.optString("trackers").trim();
        if (OfferUtils.isNotEmpty(trackerResponse)) {
            JSONObject trackerObj = new JSONObject(trackerResponse);
            LogFileWriter.writeTrackerLog("Trackers:Begin");
            Iterator<?> keys = trackerObj.keys();
            while (keys.hasNext()) {
                String key = keys.next().toString();
                JSONArray objects = trackerObj.optJSONArray(key);
                if (objects != null) {
                    List<Tracker> trackerList = new ArrayList<>();
                    for (int i = 0; i < objects.length(); i++) {
                        Tracker tracker =
                            new Tracker(objects.optString(i).trim());
                        trackerList.add(tracker);
                        LogFileWriter.writeTrackerLog("Trackers:" + key + ":"
                            + objects.optString(i).trim());
                    }
                    trackerMap.put(key, trackerList);
                }
            }
            LogFileWriter.writeTrackerLog("Trackers:End");
        }
        return trackerMap;
    }
}

/*
 * Turns the parsed VAST data held in an AdSession into CreativeImpl entries and appends them to
 * session.creatives. buildAdCards converts each companion, as a static image or as HTML, into a
 * position-2 creative carrying its click trackers and the session's close trackers. buildEndCards
 * converts each card that has a URL into a start card at position 1 or an end card at position 2,
 * and reads its custom JSON for a prefetch threshold and a calendar event. An end card is dropped
 * when session.getCreative(2) is non-null at that moment, so creatives added earlier, including by
 * buildAdCards, decide whether it is kept. hasCardAt checks a campaign for a creative at a
 * position whose asset type is nonzero.
 */
package ads.request;

import app.vast.OfferManager;
import android.util.Patterns;
import android.webkit.URLUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.json.JSONObject;

import ads.vast.AdCampaign;
import ads.vast.AdCreative;
import ads.vast.AdSession;
import ads.vast.CreativeImpl;
import app.log.LogFileWriter;
import app.vast.Tracker;
import app.vast.VastAdParser;
import event.VideoEvent;
import model.CalendarEvent;
import util.StringJoiner;

public class CardFactory {
    public static void buildAdCards(final AdSession session) {
        final VideoEvent endEvent = VideoEvent.VIDEO_EVENT_END_CARD_CLICK;
        final VideoEvent closeEvent = VideoEvent.VIDEO_EVENT_CLOSE_LINEAR;
        // Sorts the companion list in place by its natural ordering, so creatives are appended in
        // that order.
        if (session.vastAd.companions.size() > 0) {
            Collections.sort(session.vastAd.companions);
        }
        for (VastAdParser.Companion vastCompanion : session.vastAd
                .companions) {
            CreativeImpl companionCreative;
            Map<String, List<Tracker>> trackerMap;
            // A static resource takes precedence: a companion with both a static and an HTML
            // resource becomes an image creative.
            if (OfferManager.hasText(vastCompanion.staticResource)) {
                if (OfferManager.hasText(vastCompanion.creativeType)) {
                    // Any companion whose creative type contains "swf" is skipped, and no creative
                    // is added for it.
                    if (vastCompanion.creativeType.contains("swf")) {
                        continue;
                    }
                }
                companionCreative = new CreativeImpl(1);
                companionCreative.setAssetType("image");
                companionCreative.setBaseUrl(vastCompanion.staticResource
                        .trim());
                // Position 2 is the same slot that buildEndCards checks before adding an end card.
                companionCreative.setPosition(2);
                companionCreative.setPlacement(vastCompanion.clickThrough);

                // This is the companion's own map, not a copy, so the puts below also change
                // vastCompanion.eventTrackers, and the creative later shares the same map.
                trackerMap = vastCompanion.eventTrackers;
                // The companion's click trackers are stored under the end-card-click key,
                // replacing any list already there.
                trackerMap.put(endEvent.key,
                        vastCompanion.clickTrackers);
                final Map<String, List<Tracker>> trackers = session.vastAd.trackers;
                // The session-wide close trackers are added only when the key exists and its list
                // is non-empty. The same list object is shared, not copied.
                if (trackers != null && trackers.containsKey(closeEvent.key)) {
                    final List<Tracker> trackerList = trackers.get(closeEvent.key);
                    if (trackerList != null && !trackerList.isEmpty()) {
                        trackerMap.put(closeEvent.key, trackerList);
                    }
                }
            } else {
                // A companion with neither a static nor an HTML resource produces no creative.
                if (!OfferManager.hasText(vastCompanion.htmlResource)) {
                    continue;
                }
                companionCreative = new CreativeImpl(1);
                companionCreative.setAssetType("html");
                String url = vastCompanion.htmlResource.trim();
                boolean isMediaUrl = false;
                // The trimmed value counts as a URL only if it passes both URLUtil.isValidUrl and
                // the lower-cased WEB_URL pattern. An http address with a host becomes the base
                // URL. Inline markup such as a div element fails both checks and is stored as the
                // media URL.
                if (URLUtil.isValidUrl(url)) {
                    isMediaUrl = Patterns.WEB_URL.matcher(url.toLowerCase())
                            .matches();
                }
                if (isMediaUrl) {
                    companionCreative
                            .setBaseUrl(vastCompanion.htmlResource
                                    .trim());
                } else {
                    // The untrimmed resource is stored here, unlike the base-URL branch above.
                    companionCreative
                            .setMediaUrl(vastCompanion.htmlResource);
                }
                companionCreative.setPosition(2);
                companionCreative.setPlacement(vastCompanion.clickThrough);

                trackerMap = vastCompanion.eventTrackers;
                trackerMap.put(endEvent.key,
                        vastCompanion.clickTrackers);

                final Map<String, List<Tracker>> trackers = session.vastAd.trackers;
                if (trackers != null && trackers.containsKey(closeEvent.key)) {
                    final List<Tracker> trackerList = trackers.get(closeEvent.key);
                    if (trackerList != null && !trackerList.isEmpty()) {
                        trackerMap.put(closeEvent.key, trackerList);
                    }
                }
            }
            companionCreative.trackers = trackerMap;
            // Creatives are appended after anything already in the list, so calling this twice
            // adds the companions twice.
            session.creatives.add(companionCreative);
        }
    }

    public static void buildEndCards(final AdSession session) {
        for (final VastAdParser.Card vastCard : session.vastAd.cards) {
            // Cards without a URL are skipped entirely.
            if (OfferUtils.isNotEmpty(vastCard.url)) {
                // The copy keeps the puts below from changing vastCard.trackers, although the
                // tracker lists themselves are still shared.
                final HashMap<String, List<Tracker>> trackerMap = new HashMap<>(vastCard.trackers);
                if (trackerMap.size() > 0) {
                    // When the card has trackers, writes every tracker URL of every event to the
                    // tracker log, between begin and end marker lines.
                    LogFileWriter.writeTrackerLog("Card Trackers:Begin");
                    Set<String> events = trackerMap.keySet();
                    for (String event : events) {
                        for (int j = 0; j < trackerMap.get(event).size(); j++) {
                            LogFileWriter.writeTrackerLog(StringJoiner.join("Trackers:",
                                    event, ":").append(trackerMap.get(event)
                                    .get(j).url.trim()).toString());
                        }
                    }
                    LogFileWriter.writeTrackerLog("Card Trackers:End");
                }
                // Click and view tracking lists, when non-empty, replace any entries the card's
                // tracker map already had under those event keys.
                if (vastCard.clickTracking != null && vastCard.clickTracking.size() > 0) {
                    trackerMap.put(VideoEvent.VIDEO_EVENT_END_CARD_CLICK.key, vastCard.clickTracking);
                }
                if (vastCard.viewTracking != null && vastCard.viewTracking.size() > 0) {
                    trackerMap.put(VideoEvent.VIDEO_EVENT_END_CARD_VIEW.key, vastCard.viewTracking);
                }
                final CreativeImpl cardCreative = new CreativeImpl(1);
                final String position = vastCard.id;
                cardCreative.duration = vastCard.duration.seconds;
                cardCreative.setPlacement(vastCard.clickThrough);
                if (OfferUtils.isNotEmpty(vastCard.url)) {
                    cardCreative.setBaseUrl(vastCard.url);
                }
                // The card id sets the position and is compared case-insensitively: "startCard"
                // gives 1 and "endCard" gives 2. Any other id leaves the position at whatever
                // CreativeImpl starts with.
                if ("startCard".equalsIgnoreCase(position)) {
                    cardCreative
                            .setPosition(1);
                } else if ("endCard".equalsIgnoreCase(position)) {
                    // If getCreative(2) finds something, the end card is skipped before its custom
                    // data is read, and nothing is added for it.
                    if (session.creatives != null
                            && session.creatives
                            .size() > 0) {
                        if (session
                                .getCreative(2) != null) {
                            continue;
                        }
                    }
                    cardCreative
                            .setPosition(2);
                }
                String creativeType = vastCard.creativeType;
                cardCreative.setAssetType(creativeType);
                cardCreative.trackers = trackerMap;

                // A JSON error is logged and the card is still added, keeping whatever fields were
                // set before the failure.
                try {
                    if (OfferUtils
                            .isNotEmpty(vastCard.customData)) {
                        final JSONObject customObject = new JSONObject(vastCard.customData);
                        // The prefetch threshold is read only when a creative type is present and
                        // getAssetType returns 2. It defaults to 100 when the key is missing.
                        if (OfferUtils.isNotEmpty(creativeType) &&
                                2 == cardCreative.getAssetType()) {
                            Objects.requireNonNull(customObject
                                    .optString("fallback_url", ""));
                            cardCreative.bitrate = customObject.optInt("prefetch_threshold", 100);
                        }
                        String cardType = customObject.optString("type", "").trim();
                        // The type check is case-insensitive, so "Calendar" also matches.
                        if (OfferUtils.isNotEmpty(cardType) && "calendar".equalsIgnoreCase(cardType)) {
                            // Missing keys become empty strings. CalendarEventWriter later parses
                            // start_time and end_time with the "yyyy-MM-dd HH:mm" pattern and
                            // builds its repeat rule from frequency and frequency_count.
                            CalendarEvent calendarEvent = new CalendarEvent();
                            calendarEvent.title = customObject.optString("title", "").trim();
                            calendarEvent.description = customObject.optString("description", "").trim();
                            calendarEvent.frequencyCount = customObject.optString("frequency_count", "").trim();
                            calendarEvent.frequency = customObject.optString("frequency", "").trim();
                            calendarEvent.startTime = customObject.optString("start_time", "").trim();
                            calendarEvent.endTime = customObject.optString("end_time", "").trim();
                            // The calendar event travels to later code in the creative's file
                            // field.
                            cardCreative.file = calendarEvent;
                        }
                    }
                } catch (Exception e) {
                    LogFileWriter.logException("Could not process card custom data", e);
                }
                session.creatives.add(cardCreative);
            }
        }
    }

    /**
     * Returns false for a null campaign, for no creative at that position, or for a creative whose
     * asset type is 0.
     */
    public static boolean hasCardAt(AdCampaign ad, int position) {
        if (ad == null) {
            return false;
        }

        final AdCreative adCreative = ad.findCreative(position);
        return adCreative != null
                && adCreative.getAssetType() != 0;
    }
}

/*
 * Wraps the Open Measurement (OM) SDK so that ads can be measured. It injects the OMID service
 * script into HTML, builds one ad session for either a WebView or a native view with verification
 * scripts, registers the view and its friendly obstructions, starts the session, and reports
 * impressions and video playback events. A single shared instance holds the current session,
 * AdEvents and VideoEvents. setUpWebView or setUpNative must run before trackVideoEvent has
 * anything to report to. destroySession finishes the session and clears the once-only event flags
 * so that the next ad starts fresh.
 */
package ads.omid;

import android.view.View;
import android.webkit.WebView;

import com.iab.omid.library.pokkt.ScriptInjector;
import com.iab.omid.library.pokkt.adsession.AdEvents;
import com.iab.omid.library.pokkt.adsession.AdSession;
import com.iab.omid.library.pokkt.adsession.AdSessionConfiguration;
import com.iab.omid.library.pokkt.adsession.AdSessionContext;
import com.iab.omid.library.pokkt.adsession.Owner;
import com.iab.omid.library.pokkt.adsession.Partner;
import com.iab.omid.library.pokkt.adsession.VerificationScriptResource;
import com.iab.omid.library.pokkt.adsession.video.InteractionType;
import com.iab.omid.library.pokkt.adsession.video.PlayerState;
import com.iab.omid.library.pokkt.adsession.video.Position;
import com.iab.omid.library.pokkt.adsession.video.VastProperties;
import com.iab.omid.library.pokkt.adsession.video.VideoEvents;

import ads.request.OfferUtils;
import ads.request.StringUtils;
import app.log.LogFileWriter;
import mraid.MraidScriptResource;
import app.vast.MessageBuilder;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the state of one measured ad at a time. Most public methods begin by checking that the SDK
 * class is present and that enabled is true, and they return quietly otherwise.
 */
public class OmManager {
    private static final String TAG = "TELLALIN_OM_MANAGER ";

    /**
     * Created lazily by getInstance and never reset in this class, so every caller of getInstance
     * shares the same session fields.
     */
    public static OmManager instance;
    // video events that may be reported only once per session
    public static HashMap<String, Boolean> eventFlags = new HashMap<>();
    /**
     * Null means no session exists. Both setUp methods refuse to build a new session while this is
     * non-null.
     */
    public AdSession adSession;
    /**
     * Set by both setUp methods. destroySession nulls only adSession, so this keeps its last
     * value, but trackVideoEvent still stops because it also requires adSession.
     */
    public AdEvents adEvents;
    /**
     * Assigned only by setUpNative when isVideo is true; it stays null after a WebView setup,
     * which makes trackVideoEvent log an invalid state and return.
     */
    public VideoEvents videoEvents;

    /**
     * Synchronized so that two threads calling at the same moment cannot each create an instance.
     */
    public synchronized static OmManager getInstance() {
        if (instance == null) {
            instance = new OmManager();
        }
        return instance;
    }

    /**
     * Probes for the SDK with reflection. Any Throwable from Class.forName, including a missing
     * class or a linkage error, is logged and treated as unavailable. The probe is repeated on
     * every call because nothing caches the result.
     */
    public static boolean isOmSdkAvailable() {
        Class omSdkClass = null;
        try {
            omSdkClass = Class.forName("com.iab.omid.library.pokkt.Omid");
        } catch (Throwable t) {
            LogFileWriter.logError(MessageBuilder.create(TAG).append(t.toString()).toString());
        }

        if (omSdkClass == null) {
            LogFileWriter.logError(TAG + "OM_SDK not available");
            return false;
        }

        return true;
    }


    /**
     * While false, injectServiceScript, addFriendlyObstruction, registerAdView, startSession and
     * trackVideoEvent return without acting. Nothing in this class sets it, so the owner of the
     * instance must set it.
     */
    public boolean enabled = false;
    /**
     * Passed to both session-context factories in createSessionContext. It is never assigned here,
     * so it must be set before any setUp call.
     */
    public Partner partner;

    /**
     * Returns the HTML unchanged when the SDK is missing, when measurement is disabled, or when
     * injection throws. Otherwise it returns the HTML with the service script content inserted by
     * the SDK's ScriptInjector.
     */
    public String injectServiceScript(String htmlData) {
        if (!isOmSdkAvailable()) {
            return htmlData;
        }

        if (!this.enabled) {
            return htmlData;
        }

        try {
            htmlData = ScriptInjector.injectScriptContentIntoHtml(MraidScriptResource.omidJsServiceContent, htmlData);
            LogFileWriter.logDebug(TAG + "Script injected at [getOMInjectedServiceScript]");
        } catch (Throwable t) {
            LogFileWriter.logError(MessageBuilder.create(TAG + "Error occurred in [getOMInjectedServiceScript] for [injectScriptContent] with message: ")
                    .append(t.toString())
                    .toString());
        }

        return htmlData;
    }

    /**
     * Does not check enabled, so a session can still be finished after measurement is turned off.
     */
    public void destroySession() {
        if (!isOmSdkAvailable()) {
            return;
        }


        if (adSession == null) {
            return;
        }

        // finish() ends measurement for the current ad. Nulling the field afterwards is what lets
        // a later setUp call build a new session.
        adSession.finish();
        adSession = null;
        // Clearing the flags lets midpoint, quartiles, loaded, start, complete and skipped be
        // reported again for the next ad.
        eventFlags.clear();
        LogFileWriter.logDebug(TAG + "Session destroyed at [destroySession]");
    }

    /**
     * Does nothing until a session exists, so obstructions given before setup are dropped rather
     * than queued.
     */
    public void addFriendlyObstruction(View friendlyObstruction) {
        if (!isOmSdkAvailable()) {
            return;
        }

        if (!this.enabled) {
            return;
        }

        if (adSession == null) {
            return;
        }

        adSession.addFriendlyObstruction(friendlyObstruction);
    }

    /**
     * Steps run in this order: context, configuration, session, ad view registration,
     * obstructions, AdEvents, start, and then the impression when the owner is NATIVE. Each
     * failure returns early. If AdEvents creation fails, adSession is already set, so later setup
     * calls are refused until destroySession runs.
     */
    public final void setUpWebView(WebView webView, Owner contentOwner, ArrayList<View> friendlyObstructions) {
        // The service script content must be non-empty before any session is built.
        if (!OfferUtils.isNotEmpty(MraidScriptResource.omidJsServiceContent)) {
            LogFileWriter.logError(TAG + "omidJSServiceContent is not valid in [setUpWebView]");
            return;
        }

        // Only one session at a time: a second setup call while a session is live is logged and
        // ignored.
        if (adSession != null) {
            LogFileWriter.logDebug(TAG + "adSession already created in [setUpWebView]");
            return;
        }

        // A non-null WebView makes createSessionContext choose the HTML context, so no
        // verification scripts are passed here.
        AdSessionContext adSessionContext = createSessionContext(webView, null);

        // nativeVideo is false for WebView ads. A JAVASCRIPT owner therefore gives JAVASCRIPT for
        // both owners, and a NATIVE owner gives a NATIVE impression owner with no video event
        // owner.
        adSession = createSession(webView, createSessionConfiguration(contentOwner, false), adSessionContext);
        if (adSession == null) {
            return;
        }

        registerAdView(webView);
        setFriendlyObstructions(adSession, friendlyObstructions);

        adEvents = createAdEvents();
        if (adEvents == null) {
            return;
        }

        // The session is always started here. With a NATIVE owner the impression is sent at once;
        // with a JAVASCRIPT owner the ad's own script sends it.
        startSession();
        if (contentOwner == Owner.NATIVE) {
            try {
                adEvents.impressionOccurred();
                LogFileWriter.logDebug(TAG + "[impressionOccurred] occurred in [setUpWebView]");
            } catch (Throwable t) {
                LogFileWriter.logError(MessageBuilder.create(TAG + "Error occurred in [setUpWebView] for [impressionOccurred] with message: ")
                        .append(t.toString())
                        .toString());
            }
        }
    }

    /**
     * Builds verification script resources from the provider models, then follows the same order
     * as setUpWebView. For video it also creates VideoEvents before the session starts, and it
     * leaves the impression to the loaded event in trackVideoEvent.
     */
    public final void setUpNative(View view, List<Extension> measurementProviderModelList, ArrayList<View> friendlyObstructions, boolean isVideo) {
        if (!OfferUtils.isNotEmpty(MraidScriptResource.omidJsServiceContent)) {
            LogFileWriter.logError(TAG + "omidJSServiceContent is not valid in [setUpNative]");
            return;
        }

        if (adSession != null) {
            LogFileWriter.logDebug(TAG + "adSession already created in [setUpNative]");
            return;
        }

        // A null or empty model list means nothing can verify the ad, so no session is made.
        if (measurementProviderModelList == null || measurementProviderModelList.size() == 0) {
            LogFileWriter.logError(TAG + "measurementProviderModelList is not valid in [setUpNative]");
            return;
        }

        ArrayList<VerificationScriptResource> verificationScriptResources = new ArrayList<>();
        for (Extension model : measurementProviderModelList) {
            try {
                VerificationScriptResource vsr;

                // a model is skipped only when both the vendor key and the script URL are missing
                if (OfferUtils.isNotEmpty(model.vendor) || OfferUtils.isNotEmpty(model.resourceUrl)) {

                    // Models without verification parameters use the factory that takes only a
                    // vendor key and URL. For example, vendor "v" with a URL and no parameters
                    // gives a resource without parameters.
                    if (!OfferUtils.isNotEmpty(model.verificationParameters)) {
                        // new URL throws MalformedURLException when resourceUrl is null or
                        // malformed, for example when only the vendor key is set. The catch below
                        // then drops that model.
                        vsr = VerificationScriptResource.createVerificationScriptResourceWithoutParameters(model.vendor, new URL(model.resourceUrl));
                        LogFileWriter.logDebug(TAG
                                + "VerificationScriptResource created with [vendorKey = " + model.vendor
                                + "], [url = " + model.resourceUrl
                                + "] in [setUpNative]");
                    } else {
                        vsr = VerificationScriptResource.createVerificationScriptResourceWithParameters(
                                model.vendor, new URL(model.resourceUrl), model.verificationParameters);
                        LogFileWriter.logDebug(TAG
                                + "VerificationScriptResource created with [vendorKey = " + model.vendor
                                + "], [url = " + model.resourceUrl
                                + "], [params = " + model.verificationParameters
                                + "] in [setUpNative]");
                    }
                } else {
                    continue;
                }

                // Reached only when one of the two factories succeeded, so vsr is always assigned
                // here.
                verificationScriptResources.add(vsr);
            } catch (Throwable t) {
                // A failing model is logged and skipped, and the remaining models still contribute
                // resources.
                LogFileWriter.logError(MessageBuilder.create(TAG + "Error occurred in creating [createVerificationScriptResource] in [setUpNative] with message: ")
                        .append(t.toString())
                        .toString());
            }
        }

        // If every model was skipped or failed, no session is created.
        if (verificationScriptResources.size() == 0) {
            LogFileWriter.logError(TAG + "verificationScriptResources is not valid in [setUpNative]");
            return;
        }

        // A null WebView selects the native context, which carries the service script and the
        // collected verification resources.
        AdSessionContext adSessionContext = createSessionContext(null, verificationScriptResources);
        // The owner is always NATIVE here. isVideo decides whether video events are also owned
        // natively or have no owner.
        adSession = createSession(view, createSessionConfiguration(Owner.NATIVE, isVideo), adSessionContext);
        if (adSession == null) {
            return;
        }

        this.registerAdView(view);
        this.setFriendlyObstructions(adSession, friendlyObstructions);

        adEvents = createAdEvents();
        if (adEvents == null) {
            return;
        }

        // VideoEvents are created from the session before startSession runs. If creation throws,
        // the field ends up null and trackVideoEvent reports nothing.
        if (isVideo) {
            VideoEvents createdVideoEvents = null;
            try {
                createdVideoEvents = VideoEvents.createVideoEvents(adSession);
                LogFileWriter.logDebug(TAG + "VideoEvents created successfully in [tryInitVideoEvents]");
            } catch (Throwable t) {
                LogFileWriter.logError(MessageBuilder.create(TAG + "Error occurred in [tryInitVideoEvents] for [createVideoEvents] with message: ")
                        .append(t.toString())
                        .toString());
            }
            // Assigned even when creation failed, which replaces any earlier VideoEvents object
            // with null.
            videoEvents = createdVideoEvents;
        }

        startSession();

        // Display ads record their impression immediately. Video ads record it when
        // trackVideoEvent handles "loaded".
        if (!isVideo) {
            try {
                adEvents.impressionOccurred();
                LogFileWriter.logDebug(TAG + "Impression occurred in [setUpNative] for AdEvents");
            } catch (Throwable t) {
                LogFileWriter.logError(MessageBuilder.create(TAG + "Error occurred in [setUpNative] for [impressionOccurred] with message: ")
                        .append(t.toString())
                        .toString());
            }
        }
    }

    /**
     * Returns null when an earlier step produced no context or configuration, or when the SDK
     * throws. Callers treat null as the signal to stop setup.
     */
    public final AdSession createSession(View view, AdSessionConfiguration config, AdSessionContext adSessionContext) {
        AdSession adSession = null;
        if (adSessionContext != null && config != null) {
            try {
                adSession = AdSession.createAdSession(config, adSessionContext);
                LogFileWriter.logDebug(TAG + "Session created successfully in [tryInitSession]");
            } catch (Throwable t) {
                LogFileWriter.logError(MessageBuilder.create(TAG + "Error occurred in [tryInitSession] for [createAdSession] with message: ")
                        .append(t.toString()).toString());
            }
        }

        return adSession;
    }


    /**
     * The first two factory arguments are the impression owner and the video events owner.
     * JAVASCRIPT gives (JAVASCRIPT, JAVASCRIPT, true), NATIVE video gives (NATIVE, NATIVE, false),
     * and NATIVE display gives (NATIVE, null, false). Any SDK exception yields null.
     */
    public final AdSessionConfiguration createSessionConfiguration(Owner contentOwner, boolean nativeVideo) {
        AdSessionConfiguration sessionConfiguration = null;
        try {
            if (contentOwner == Owner.JAVASCRIPT) {
                sessionConfiguration = AdSessionConfiguration.createAdSessionConfiguration(contentOwner, contentOwner, true);
            } else if (nativeVideo) {
                sessionConfiguration = AdSessionConfiguration.createAdSessionConfiguration(contentOwner, contentOwner, false);
            } else {
                sessionConfiguration = AdSessionConfiguration.createAdSessionConfiguration(contentOwner, null, false);
            }
            LogFileWriter.logDebug(TAG + "AdSessionConfiguration created in [createAdSessionConfiguration]");
        } catch (Throwable t) {
            LogFileWriter.logError(MessageBuilder.create(TAG + "Error occurred in [createAdSessionConfiguration] for [createAdSessionConfiguration] with message: ")
                    .append(t.toString())
                    .toString());
        }

        return sessionConfiguration;
    }

    /**
     * The choice between contexts rests only on whether webView is null. For WebView ads
     * verificationScriptResources is ignored, and for native ads the current service script
     * content is embedded in the context.
     */
    public final AdSessionContext createSessionContext(WebView webView, List<VerificationScriptResource> verificationScriptResources) {
        AdSessionContext adSessionContext = null;
        try {
            adSessionContext = (webView != null)
                    ? AdSessionContext.createHtmlAdSessionContext(partner, webView, "")
                    : AdSessionContext.createNativeAdSessionContext(partner, MraidScriptResource.omidJsServiceContent, verificationScriptResources, "");
            LogFileWriter.logDebug(TAG + "AdSessionContext created at [createAdSessionContext]");
        } catch (Throwable t) {
            LogFileWriter.logError(MessageBuilder.create(TAG + "Error occurred in [createAdSessionContext] for [createAdSessionContext] with message: ")
                    .append(t.toString())
                    .toString());
        }

        return adSessionContext;
    }

    /**
     * Reads the adSession field, not a parameter, so it must be called only after that field is
     * assigned. Any SDK exception is logged and yields null.
     */
    public final AdEvents createAdEvents() {
        AdEvents adEvents = null;
        try {
            adEvents = AdEvents.createAdEvents(adSession);
            LogFileWriter.logDebug(TAG + "AdEvents created successfully in [tryInitAdEvents]");
        } catch (Throwable t) {
            LogFileWriter.logError(MessageBuilder.create(TAG + "Error occurred in [tryInitAdEvents] for [createAdEvents] with message: ")
                    .append(t.toString())
                    .toString());
        }

        return adEvents;
    }

    /**
     * The adSession argument is only null-checked. Each view goes through addFriendlyObstruction,
     * which uses the adSession field and also requires enabled.
     */
    public final void setFriendlyObstructions(AdSession adSession, ArrayList<View> friendlyObstructions) {
        if (adSession == null || friendlyObstructions == null) {
            LogFileWriter.logError(TAG + "Friendly obstructions [null] at [setFriendlyObstructions]");
            return;
        }

        // Views are added in list order; an empty list adds nothing but still logs.
        for (View v : friendlyObstructions) {
            addFriendlyObstruction(v);
        }

        LogFileWriter.logDebug(TAG + "Setting friendly obstructions at [setFriendlyObstructions]");
    }

    /**
     * Does nothing when the SDK is missing, when measurement is disabled, or when no session
     * exists, so setup continues silently in those cases.
     */
    public void registerAdView(View view) {
        if (!isOmSdkAvailable()) {
            return;
        }

        if (!this.enabled) {
            return;
        }

        if (adSession != null) {
            adSession.registerAdView(view);
            LogFileWriter.logDebug(TAG + "AdView registered at [registerAdView]");
        }
    }

    /**
     * Same gates as registerAdView. A disabled manager therefore builds a session that is never
     * started, and the impressions that setup sends afterwards go to a session that has not
     * started.
     */
    public void startSession() {
        if (!isOmSdkAvailable()) {
            return;
        }

        if (!this.enabled) {
            return;
        }

        if (adSession != null) {
            adSession.start();
            LogFileWriter.logDebug(TAG + "Session started in [startSession]");
        }
    }

    /**
     * Maps the event name to a local code and forwards it to VideoEvents. Midpoint, quartiles,
     * loaded, start, complete and skipped are sent once per session through eventFlags. Pause,
     * resume, buffering, volume, interaction and player-state events repeat freely. Events needing
     * data read it from the map.
     */
    public void trackVideoEvent(String event, Map<String, Object> map) {
        if (!isOmSdkAvailable()) {
            return;
        }

        if (!this.enabled) {
            return;
        }

        boolean isActive;
        // Tracking needs the service script content and all three SDK objects. A WebView session
        // has no VideoEvents, so its calls always end here.
        if ((isActive = OfferUtils.isNotEmpty(MraidScriptResource.omidJsServiceContent))
                && videoEvents != null
                && adEvents != null
                && adSession != null) {
            isActive = true;
        } else {
            isActive = false;

            LogFileWriter.logError(MessageBuilder.create(TAG + "videoEvents = ").append(videoEvents)
                    .append(", adEvents = ").append(adEvents)
                    .append(", adSession = ").append(adSession)
                    .append(" [OM is in invalid State]")
                    .toString());
        }
        if (!isActive) {
            return;
        }

        // Local codes used only to connect the two switches; their values need only be distinct.
        final int MID_POINT = 0;
        final int THIRD_QUARTILE = 1;
        final int LOADED = 2;
        final int BUFFER_START = 3;
        final int RESUME = 4;
        final int COMPLETE = 5;
        final int PAUSE = 6;
        final int START = 7;
        final int FIRST_QUARTILE = 8;
        final int AD_USER_INTERACTION = 9;
        final int PLAYER_STATE_CHANGE = 10;
        final int BUFFER_FINISH = 11;
        final int VOLUME_CHANGE = 12;
        final int SKIPPED = 13;
        final int INVALID = -1;

        int eventToProcess = INVALID;
        // event must be non-null, because a switch on a null String throws NullPointerException.
        // Unrecognised names map to INVALID and reach the empty default branch.
        switch (event) {
            case "midpoint":
                eventToProcess = MID_POINT;
                break;
            case "thirdQuartile":
                eventToProcess = THIRD_QUARTILE;
                break;
            case "loaded":
                eventToProcess = LOADED;
                break;
            case "bufferStart":
                eventToProcess = BUFFER_START;
                break;
            case "resume":
                eventToProcess = RESUME;
                break;
            case "complete":
                eventToProcess = COMPLETE;
                break;
            case "pause":
                eventToProcess = PAUSE;
                break;
            case "start":
                eventToProcess = START;
                break;
            case "firstQuartile":
                eventToProcess = FIRST_QUARTILE;
                break;
            case "adUserInteraction":
                eventToProcess = AD_USER_INTERACTION;
                break;
            case "playerStateChange":
                eventToProcess = PLAYER_STATE_CHANGE;
                break;
            case "bufferFinish":
                eventToProcess = BUFFER_FINISH;
                break;
            case "volumeChange":
                eventToProcess = VOLUME_CHANGE;
                break;
            case "skipped":
                eventToProcess = SKIPPED;
                break;
            default:
                eventToProcess = INVALID;
        }

        switch (eventToProcess) {
            case MID_POINT:
                // The flag is set before the SDK call, so the event stays marked even if
                // midpoint() throws.
                if (eventFlags.get("midpoint") == null) {
                    eventFlags.put("midpoint", true);
                    this.videoEvents.midpoint();
                    LogFileWriter.logDebug(TAG + "[playbackProgressEventsNativeVideo] event [MID_POINT]");
                }
                break;
            case FIRST_QUARTILE:
                if (eventFlags.get("firstQuartile") == null) {
                    eventFlags.put("firstQuartile", true);
                    this.videoEvents.firstQuartile();
                    LogFileWriter.logDebug(TAG + "[playbackProgressEventsNativeVideo] event [FIRST_QUARTILE]");
                }
                break;
            case THIRD_QUARTILE:
                if (eventFlags.get("thirdQuartile") == null) {
                    eventFlags.put("thirdQuartile", true);
                    this.videoEvents.thirdQuartile();
                    LogFileWriter.logDebug(TAG + "[playbackProgressEventsNativeVideo] event [THIRD_QUARTILE]");
                }
                break;
            case LOADED:
                // Needs the keys is_skippable (a Boolean) and skip_offset. For example,
                // {is_skippable: true, skip_offset: 5} builds skippable VAST properties with
                // offset 5.0, autoplay true and STANDALONE position. A missing is_skippable fails
                // when the null is unboxed.
                if (map != null && eventFlags.get("loaded") == null) {
                    boolean isSkippable = (Boolean) map.get("is_skippable");
                    // Going through toString accepts an Integer, Double or numeric String alike:
                    // Integer 5 becomes "5" and then 5.0f.
                    float skipOffset = Float.valueOf(map.get("skip_offset").toString());

                    VastProperties vastProperties = isSkippable
                            ? VastProperties.createVastPropertiesForSkippableVideo(skipOffset, true, Position.STANDALONE)
                            : VastProperties.createVastPropertiesForNonSkippableVideo(true, Position.STANDALONE);
                    LogFileWriter.logDebug(TAG + "created Vast Properties at [createVastPropertiesNativeVideo]");
                    videoEvents.loaded(vastProperties);

                    // The flag is set only after loaded() returns, so if loaded() throws, a later
                    // "loaded" call may try again.
                    eventFlags.put("loaded", true);
                    LogFileWriter.logDebug(TAG + "[playbackProgressEventsNativeVideo] event [LOADED]");

                    // This is the impression for native video. The loaded flag guarantees it is
                    // sent at most once per session.
                    try {
                        adEvents.impressionOccurred();
                        LogFileWriter.logDebug(TAG + "[playbackProgressEventsNativeVideo] event [LOADED] impression occurred " + " for AdEvents");
                    } catch (Throwable t) {
                        LogFileWriter.logError(MessageBuilder.create(TAG + "Error occurred in [playbackProgressEventsNativeVideo] for [impressionOccurredWithError] with message: ")
                                .append(t.toString()).toString());
                    }
                }
                break;
            case START:
                // Needs the keys duration and volume. The event is marked only when duration is
                // above zero: a call with duration "0" sends nothing and leaves the flag unset, so
                // a later start with, say, 30 and 1 still reports.
                if (map != null && eventFlags.get("start") == null) {
                    float duration = Float.valueOf(map.get("duration").toString());
                    float videoPlayerVolume = Float.valueOf(map.get("volume").toString());
                    if (duration > 0) {
                        videoEvents.start(duration, videoPlayerVolume);
                        eventFlags.put("start", true);
                        LogFileWriter.logDebug(TAG + "[playbackProgressEventsNativeVideo] event [START]");
                    }
                }
                break;
            case COMPLETE:
                // Once only, like the quartiles; skipped is guarded the same way.
                if (eventFlags.get("complete") == null) {
                    eventFlags.put("complete", true);
                    videoEvents.complete();
                    LogFileWriter.logDebug(TAG + "[playbackProgressEventsNativeVideo] event [COMPLETE]");
                }
                break;
            // Pause, resume and buffer events are not flagged, because playback can pause or
            // buffer many times.
            case PAUSE:
                videoEvents.pause();
                LogFileWriter.logDebug(TAG + "[playbackProgressEventsNativeVideo] event [PAUSE]");
                break;
            case RESUME:
                videoEvents.resume();
                LogFileWriter.logDebug(TAG + "[playbackProgressEventsNativeVideo] event [RESUME]");
                break;
            case BUFFER_START:
                videoEvents.bufferStart();
                LogFileWriter.logDebug(TAG + "[playbackProgressEventsNativeVideo] event [BUFFER_START]");
                break;
            case BUFFER_FINISH:
                videoEvents.bufferFinish();
                LogFileWriter.logDebug(TAG + "[playbackProgressEventsNativeVideo] event [BUFFER_FINISH]");
                break;
            case SKIPPED:
                if (eventFlags.get("skipped") == null) {
                    eventFlags.put("skipped", true);
                    videoEvents.skipped();
                    LogFileWriter.logDebug(TAG + "[playbackProgressEventsNativeVideo] event [SKIPPED]");
                }
                break;
            case VOLUME_CHANGE:
                // Needs the key volume, converted through toString like the other numbers. Volume
                // changes are never flagged.
                if (map != null) {
                    float videoPlayerVolume = Float.valueOf(map.get("volume").toString());
                    videoEvents.volumeChange(videoPlayerVolume);
                    LogFileWriter.logDebug(TAG + "[playbackProgressEventsNativeVideo] event [VOLUME_CHANGE]");
                }
                break;
            case AD_USER_INTERACTION:
                if (map != null) {
                    // Only the click and invitation-accepted strings are recognised; any other
                    // value, including a missing key, sends nothing.
                    String interactionType = (String) map.get("adUserInteraction");
                    if ("interaction_type_click".equals(interactionType)) {
                        this.videoEvents.adUserInteraction(InteractionType.CLICK);
                        LogFileWriter.logDebug(TAG + "[playbackProgressEventsNativeVideo] event [AD_USER_INTERACTION] interactionType [InteractionTypeClick]");
                    } else if ("interaction_type_invitation_accepted".equals(interactionType)) {
                        this.videoEvents.adUserInteraction(InteractionType.INVITATION_ACCEPTED);
                        LogFileWriter.logDebug(TAG + "[playbackProgressEventsNativeVideo] event [INTERACTION_TYPE_INVITATION_ACCEPTED] interactionType [INTERACTION_TYPE_INVITATION_ACCEPTED]");
                    }
                }
                break;
            case PLAYER_STATE_CHANGE:
                if (map != null) {
                    // When the map is non-null it must contain playerStateChange, because a null
                    // state fails at equals. Unrecognised state strings send nothing.
                    String state = (String) map.get("playerStateChange");
                    if (state.equals("player_state_minimized")) {
                        this.videoEvents.playerStateChange(PlayerState.MINIMIZED);
                        LogFileWriter.logDebug(TAG + "[playbackProgressEventsNativeVideo] event [PLAYER_STATE_CHANGE] state [PLAYER_STATE_MINIMIZED]");
                    } else if (state.equals("player_state_collapsed")) {
                        this.videoEvents.playerStateChange(PlayerState.COLLAPSED);
                        LogFileWriter.logDebug(TAG + "[playbackProgressEventsNativeVideo] event [PLAYER_STATE_CHANGE] state [PLAYER_STATE_COLLAPSED]");
                    } else if (state.equals("player_state_normal")) {
                        this.videoEvents.playerStateChange(PlayerState.NORMAL);
                        LogFileWriter.logDebug(TAG + "[playbackProgressEventsNativeVideo] event [PLAYER_STATE_CHANGE] state [PLAYER_STATE_NORMAL]");
                    } else if (state.equals("player_state_expanded")) {
                        this.videoEvents.playerStateChange(PlayerState.EXPANDED);
                        LogFileWriter.logDebug(TAG + "[playbackProgressEventsNativeVideo] event [PLAYER_STATE_CHANGE] state [PLAYER_STATE_EXPANDED]");
                    } else if (state.equals("player_state_fullscreen")) {
                        this.videoEvents.playerStateChange(PlayerState.FULLSCREEN);
                        LogFileWriter.logDebug(TAG + "[playbackProgressEventsNativeVideo] event [PLAYER_STATE_CHANGE] state [PLAYER_STATE_FULLSCREEN]");
                    }
                }
                break;
            default:
        }
    }

}

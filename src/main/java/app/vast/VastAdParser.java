/*
 * Turns one VAST XML document at a time into the public fields of a single mutable, serializable
 * result object, with nested Companion, MediaFile and Card classes built from matching child
 * elements. parseVersion reads the version attribute. Then parseAd or parseAdWithIcons takes the
 * first Ad element and either records a wrapper's VASTAdTagURI and trackers, returning false so
 * the caller can fetch the next document, or walks an InLine ad through impressions, errors, the
 * chosen Linear creative, duration, trackers, extensions, media files, clicks and companions.
 * Every XPath lookup, including those in the nested constructors, goes through the transient xPath
 * field, which nothing here assigns, so the caller must set it before any parse or select call.
 * The trackers map and lists are never cleared, so entries from successive documents accumulate,
 * while a missing Ad, InLine or usable Linear is recorded in errorCode rather than thrown.
 */
package app.vast;

import event.VideoEvent;
import ads.model.AdAction;
import ads.model.Hotspot;
import ads.omid.Extension;
import ads.request.OfferUtils;
import app.log.LogFileWriter;

import java.io.Serializable;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Attr;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * One instance is both the parser and the parsed ad. parseAd and parseAdWithIcons take the ad id
 * only when their count argument is 1. So when one instance is handed each document of a wrapper
 * chain in turn, the id comes from the first document, while trackers, companions, extensions and
 * verifications from every level build up in the same object. The class is Serializable but xPath
 * and documentBuilder are transient, so a deserialized instance needs them set again before it can
 * parse.
 */
public class VastAdParser implements Serializable {
    /**
     * Shared by every instance through this static field and left at the library defaults here.
     */
    public static final DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory
            .newInstance();
    /**
     * Static factory for XPath objects; the parse methods themselves evaluate through the instance
     * field xPath, not through this factory.
     */
    public static final XPathFactory xPathFactory = XPathFactory
            .newInstance();
    /**
     * Passed together with emptyStrings to OfferManager.replaceEach in parseMediaFiles, so the two
     * arrays line up by position and each of these four strings, the single space included, is
     * paired with an empty replacement; keep both arrays the same length when editing either.
     */
    public static final String[] lineBreaks = new String[]{"\n", "\r\n",
            "\r", " "};
    public static final String[] emptyStrings = new String[]{"", "", "", ""};
    /**
     * Attribute names the Companion constructor looks up on each Companion element, in this order;
     * of these, only width and height end up stored in Companion fields.
     */
    public static final List<String> companionAttributes = Arrays.asList(
            "id", "width", "height", "expandedWidth", "expandedHeight", "sequence"
    );
    /**
     * Maps an event name to its list of trackers. Keys come from the event attribute of Tracking
     * elements exactly as written, plus the fixed keys Impression, Error, ClickTracking and
     * CustomClick and two keys taken from VideoEvent. Map lookups are case-sensitive, so "start"
     * and "Start" form separate lists.
     */
    public Map<String, List<Tracker>> trackers = new HashMap<>();
    public String adId;
    public String clickThrough;
    public String adOverlayUrl;
    /**
     * Set from the AdOverlayDimensionRatio text through Double.valueOf, so it stays 0.0 unless
     * that element is present in the extension.
     */
    public double adOverlayRatio;
    public boolean is360Video;
    public String videoPlacementType;
    public String vastTagUri;
    /**
     * Filled by parseMediaFiles through addMediaFile, which writes by position rather than always
     * appending; selectMediaFile chooses from this list.
     */
    public final List<MediaFile> mediaFiles = new ArrayList<>();
    public List<Companion> companions = new ArrayList<>();
    public List<AdAction> icons = new ArrayList<>();
    public List<Card> cards = new ArrayList<>();
    /**
     * Null until parseDurationElement runs. A percentage offset in parseOffsetMillis reads
     * duration.seconds, so this must be set before any percentage is resolved.
     */
    public Duration duration;
    public String analytics = "";
    public String analyticsKey = "";
    public String analyticsData = "";
    public String nielsenKey = "";
    public String nielsenUrl = "";
    public String nielsenCi = "";
    public String nielsenCa = "";
    public String nielsenPlacementId = "";
    public String nielsenCreativeId = "";
    public String viewabilityAction = "";
    public String extraActions = "";
    public String invalidCachedOfferIds = "";
    public String gratificationInfo = "";
    public String gratificationTime = "";
    public String webViewBaseUrl = "";
    /**
     * Zero means no error recorded. The parse methods set 303 when the document has no Ad, 300
     * when an Ad has neither Wrapper nor InLine, and 405 when no Linear creative has a usable
     * media file.
     */
    public int errorCode = 0;
    public String durationText = "";
    public String adParameters = "";
    /**
     * Holds milliseconds once parsed. The initial -1000 stays until a skipoffset attribute (read
     * only by parseAdWithIcons) or a SkipOffset extension element is parsed, and whichever of
     * those runs last wins.
     */
    public Double skipOffset = new Double(-1000);
    public double virtualCurrency = 0;
    public List<Hotspot> hotspots = new ArrayList<>();
    public String hapticFeedback = "";
    public String cpiRules = "";
    public String bundleName = "";
    public String gestureInfo = "";
    public String moatImpressions = "";
    public boolean coppaEnabled = false;
    public boolean imaTracking = false;
    public boolean omidEnabled = true;
    public boolean canZoom = false;
    public boolean canOpenExternal = false;
    public boolean canAutoPlay = false;
    public boolean canScroll = false;
    public boolean shouldAskPermission = true;
    public String adTitle = "";
    public List<String> extensions = new ArrayList<>();
    /**
     * Overwritten by parseVersion with the trimmed version attribute, which becomes null when that
     * attribute is missing or blank.
     */
    public String vastVersion = "2.0";
    public List<AdExtensions.AdExtension> extraCards = new ArrayList<>();
    public List<String> extraStrings = new ArrayList<>();
    public String playerName = "unknown";
    public String playerVersion = "unknown";
    public List<String> warnings = new ArrayList<>();
    public long timestamp = 0;
    public String trackId = "";
    public String serverUa = "";
    public String deviceIp = "";
    public String omidPartner = "";
    public String playerCapability = "";
    public String inventoryState = "";
    public String gdprConsent = "";
    public String vastVersions = "";
    public String apiFrameworks = "";
    public String verificationVendors = "";
    public String clientUa = "";
    public String supportedExtension = "";
    public String mimeType = "";
    public String clickType = "";
    public List<Extension> verifications = new ArrayList<>();
    /**
     * Set to true by findLinearNode when the chosen Linear carries a JavaScript VPAID media file,
     * and never reset by this class. It switches parseMediaFiles to collect only those files, and
     * it makes the parse methods skip click-through and icons for the ad.
     */
    public boolean vpaidLoaded;
    /**
     * Neither serialized nor assigned anywhere in this class; selectNode, selectText, selectNodes,
     * the other parse methods and the nested constructors all evaluate through it.
     */
    public transient XPath xPath;
    public transient DocumentBuilder documentBuilder;

    static {
        Arrays.asList("AdID", "sequence");
        new VastAdParser(303);
    }

    /**
     * Starts with errorCode 0, meaning no error recorded.
     */
    public VastAdParser() {
        this(0);
    }

    /**
     * Stores the given code as the starting errorCode; parsing only overwrites it with 300, 303 or
     * 405 and never resets it to 0.
     */
    public VastAdParser(int errorCode) {
        this.errorCode = errorCode;
        vpaidLoaded = false;
    }

    /**
     * Converts a duration string to whole seconds. It splits on ':' or '.', so "00:01:30.250"
     * gives the tokens 00, 01, 30 and 250 and becomes 0*3600 + 1*60 + 30 = 90 seconds, with the
     * fractional token ignored. A non-blank string with no separator, such as "45", is read
     * directly as 45 seconds through Long.parseLong, which throws NumberFormatException for
     * non-numeric text. Null, blank and two-token input such as "1:30" return Duration.ZERO.
     */
    public static Duration parseDuration(String durationString) {
        Duration duration = Duration.ZERO;
        if (durationString != null) {
            String[] timeUnits = durationString.split(":|\\.");
            if (OfferManager.isNotBlank(durationString)
                    && timeUnits.length == 1) {
                duration = new Duration(Long.parseLong(durationString));
            } else if (timeUnits.length >= 3) {
                long seconds = NumberParser.parseLong(timeUnits[0], 0L) * 60 * 60;
                seconds += NumberParser.parseLong(timeUnits[1], 0L) * 60;
                seconds += NumberParser.parseLong(timeUnits[2], 0L);
                duration = new Duration(seconds);
                LogFileWriter.logDebug(MessageBuilder.create("Duration: {} ").append(duration.seconds).toString());
            }
        }
        return duration;
    }

    /**
     * Serializes a DOM node and its children back to XML text without the XML declaration. A new
     * Transformer is made for each call. Any Throwable during the transform is logged, and
     * whatever was written before it, possibly an empty string, is returned instead of an
     * exception.
     */
    public static String nodeToString(Node node) {
        StringWriter sw = new StringWriter();
        try {
            Transformer t = TransformerFactory.newInstance().newTransformer();
            t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            t.transform(new DOMSource(node), new StreamResult(sw));
        } catch (Throwable e) {
            LogFileWriter.logException("nodeToString Transformer Exception ", e);
        }
        return sw.toString();
    }

    /**
     * Returns an offset in milliseconds and never null. A percentage is taken of the ad duration:
     * with a 30-second duration, "25%" gives 30 * 25 / 100 * 1000 = 7500.0. A clock value such as
     * "00:00:05.500" splits into 00, 00, 05 and 500 and gives 5 * 1000 = 5000.0, dropping the
     * fraction. Blank input and any other shape, for example a plain "5", give 0.0.
     */
    public final Double parseOffsetMillis(String offsetString) {
        Double offset = (double) 0;
        if (OfferManager.isBlank(offsetString)) {
            return offset;
        }
        // a percentage offset is relative to the ad duration
        if (offsetString.endsWith("%")) {
            double i = NumberParser.parseDouble(
                    offsetString.substring(0,
                            offsetString.length() - 1), 0.0);
            double d = (double) duration.seconds;
            Double.isNaN(d);
            Double.isNaN(d);
            offset = (d * i) / 100.0d * 1000.0d;
        } else {
            String[] timeUnits = offsetString.split(":|\\.");
            if (timeUnits.length >= 3) {
                long seconds = NumberParser.parseLong(timeUnits[0], (long) 0) * 60 * 60;
                seconds += NumberParser.parseLong(timeUnits[1], (long) 0)
                        * 60;
                seconds += NumberParser.parseLong(timeUnits[2], (long) 0);
                // Math.multiplyExact throws ArithmeticException rather than wrapping around if
                // seconds times 1000 overflows a long.
                offset = (double) Math.multiplyExact(seconds, 1000L);
            }
        }
        return offset;
    }

    /**
     * Parses the first Ad of a document. It returns true when that Ad was handled as inline, and
     * false when it is a wrapper or when no Ad exists. A true result is not proof of success: an
     * inline Ad without a usable Linear returns true with errorCode 405, and an Ad with neither
     * Wrapper nor InLine returns true with errorCode 300. Callers therefore need errorCode as well
     * as the return value.
     */
    public final boolean parseAd(int vastWrapperCount, Node document) {
        boolean isNotAWrapper = true;
        // Only the first Ad element in the document is read; any later Ad elements are ignored.
        Node adNode = selectNode("/VAST/Ad[1]", document);
        if (adNode != null) {
            LogFileWriter.logDebug("Ad element is present");
            // The ad id is taken only when vastWrapperCount is 1, so documents parsed later into
            // the same instance cannot replace it.
            if (vastWrapperCount == 1) {
                parseAdId(adNode);
                Logs.appendAndLog(new StringBuilder().append("AD ID updated to: {} "), adId);
            }
            // Wrapper is checked before InLine, so an Ad containing both is treated as a wrapper.
            Node wrapper = selectNode("Wrapper", adNode);
            if (wrapper == null) {
                LogFileWriter.logDebug("This is not a wrapper.");
                Node inline = selectNode("InLine", adNode);
                if (inline != null) {
                    LogFileWriter.logDebug("This is inline VAST");
                    parseImpressions(inline);
                    parseErrors(inline);
                    adTitle = selectText("AdTitle", inline);
                    // findLinearNode can set vpaidLoaded, so it has to run before parseMediaFiles
                    // and before the vpaidLoaded test below.
                    Node linear = findLinearNode(inline);
                    if (linear != null) {
                        // The duration is parsed before the trackers, so a percentage "progress"
                        // offset in parseTrackers is computed against this ad's duration.
                        parseDurationElement(linear);
                        parseTrackers(linear);
                        // Extensions are read from the InLine element, not from the Linear.
                        // Because this runs after parseTrackers, replay and CPI-filter trackers
                        // from the extension are appended after the Linear's own Tracking entries,
                        // and a SkipOffset there is resolved against the duration just parsed.
                        parseExtensions(inline);
                        parseMediaFiles(linear);
                        adParameters = selectText("AdParameters", linear);
                        // With a JavaScript VPAID creative, clickThrough is not read here, so it
                        // keeps whatever value it already had.
                        if (vpaidLoaded) {
                            LogFileWriter.logDebug("JS Vpaid present");
                        } else {
                            parseClickThrough(linear);
                        }
                    } else {
                        LogFileWriter.logError("No compatible linear node");
                        errorCode = 405;
                    }
                    // Companions are read even when no Linear qualified, so they can be present
                    // alongside errorCode 405.
                    parseCompanions(inline);
                } else {
                    LogFileWriter.logError("Inline Node Absent");
                    errorCode = 300;
                }
            } else {
                LogFileWriter.logDebug("This is a wrapper");
                isNotAWrapper = false;
                // Each wrapper level overwrites vastTagUri, so it holds the address from the most
                // recently parsed wrapper.
                vastTagUri = selectText("VASTAdTagURI", wrapper);
                LogFileWriter.logDebug(MessageBuilder.create("VastTagURI: {} ")
                        .append(vastTagUri).toString());
                parseImpressions(wrapper);
                parseErrors(wrapper);
                Node wrapperLinear = selectNode(
                        "Creatives/Creative/Linear[1]", wrapper);
                if (wrapperLinear != null) {
                    parseTrackers(wrapperLinear);
                }
                parseCompanions(wrapper);
                parseExtensions(wrapper);
            }
        } else {
            LogFileWriter.logError("Ad element is absent");
            // It returns false here, the same as for a wrapper, so only errorCode tells the two
            // cases apart.
            errorCode = 303;
            isNotAWrapper = false;
        }
        return isNotAWrapper;
    }

    /**
     * Turns each Icons/Icon element under the node into an AdAction, with its resource, size,
     * position, timing and click and view trackers. A newly parsed icon takes the place of earlier
     * entries in icons that have the same program attribute, so an icon from the inline document
     * replaces one with the same program from a wrapper parsed earlier. Any Throwable is caught at
     * the end, so a failure on one icon abandons the remaining icons but keeps those already
     * added.
     */
    public final void parseIcons(Node creativeNode) {
        try {
            NodeList iconsNode = (NodeList) xPath.evaluate("Icons/Icon", creativeNode, XPathConstants.NODESET);
            if (iconsNode == null || iconsNode.getLength() == 0) return;
            for (int i = 0; i < iconsNode.getLength(); i++) {
                Node iconNode = iconsNode.item(i);
                if (iconNode != null && iconNode.getAttributes() != null) {
                    String creativeType = "";
                    String iconData = "";
                    // StaticResource is tried first; without a creativeType attribute its type
                    // defaults to image/jpg.
                    Node node = selectNode("StaticResource", iconNode);
                    if (node != null) {
                        if (node.getAttributes() != null &&
                                node.getAttributes().getNamedItem("creativeType") != null) {
                            creativeType = node.getAttributes().getNamedItem("creativeType").getTextContent();
                        } else {
                            creativeType = "image/jpg";
                        }
                        iconData = node.getTextContent();
                    }
                    // HTMLResource is consulted only when the StaticResource is missing or its
                    // text is blank. If HTMLResource is absent too, the icon is dropped below for
                    // lack of data.
                    if (OfferManager.isBlank(iconData)) {
                        node = selectNode("HTMLResource", iconNode);
                        if (node != null) {
                            if (node.getAttributes() != null &&
                                    node.getAttributes().getNamedItem("creativeType") != null) {
                                creativeType = node.getAttributes().getNamedItem("creativeType").getTextContent();
                            } else {
                                creativeType = "text/html";
                            }
                            iconData = node.getTextContent();
                        }
                    }
                    if (!OfferManager.isBlank(iconData)) {
                        iconData = iconData.trim();
                        AdAction ad = new AdAction();
                        ad.type = creativeType;
                        ad.url = iconData;

                        // An icon without a non-blank program attribute is skipped entirely, even
                        // when it has a usable resource.
                        if (iconNode.getAttributes().getNamedItem("program") != null &&
                                OfferManager.isNotBlank(
                                        iconNode.getAttributes().getNamedItem("program").getTextContent())) {
                            ad.program = iconNode.getAttributes().getNamedItem("program").getTextContent().trim();
                        } else {
                            continue;
                        }
                        if (iconNode.getAttributes().getNamedItem("width") != null && OfferManager
                                .isNotBlank(iconNode.getAttributes().getNamedItem("width").getTextContent())) {
                            ad.width = iconNode.getAttributes().getNamedItem("width").getTextContent().trim();
                        }
                        if (iconNode.getAttributes().getNamedItem("height") != null && OfferManager
                                .isNotBlank(iconNode.getAttributes().getNamedItem("height").getTextContent())) {
                            ad.height = iconNode.getAttributes().getNamedItem("height").getTextContent().trim();
                        }
                        if (iconNode.getAttributes().getNamedItem("xPosition") != null && OfferManager
                                .isNotBlank(iconNode.getAttributes().getNamedItem("xPosition").getTextContent())) {
                            ad.xPosition = iconNode.getAttributes().getNamedItem("xPosition").getTextContent().trim();
                        }
                        if (iconNode.getAttributes().getNamedItem("yPosition") != null && OfferManager
                                .isNotBlank(iconNode.getAttributes().getNamedItem("yPosition").getTextContent())) {
                            ad.yPosition = iconNode.getAttributes().getNamedItem("yPosition").getTextContent().trim();
                        }
                        // Duration and offset go through parseOffsetMillis, so "00:00:03" becomes
                        // 3000.0 and a percentage is taken of the duration field as it stands when
                        // the icon is parsed.
                        if (iconNode.getAttributes().getNamedItem("duration") != null &&
                                OfferManager.isNotBlank(iconNode.getAttributes().getNamedItem("duration").getTextContent())) {
                            ad.duration = parseOffsetMillis(iconNode.getAttributes().getNamedItem("duration").getTextContent().trim());
                        }
                        if (iconNode.getAttributes().getNamedItem("offset") != null &&
                                OfferManager.isNotBlank(iconNode.getAttributes().getNamedItem("offset").getTextContent())) {
                            ad.offset = parseOffsetMillis(iconNode.getAttributes().getNamedItem("offset").getTextContent().trim());
                        }
                        // Each icon carries the ad id known at the time it is parsed.
                        ad.adId = adId;
                        node = selectNode("IconClicks", iconNode);
                        if (node != null) {
                            // Icon click trackers are collected only when a non-empty
                            // IconClickThrough exists; without one, any IconClickTracking elements
                            // are ignored.
                            iconData = selectText("IconClickThrough", node);
                            if (OfferUtils.isNotEmpty(iconData)) {
                                ad.clickThrough = iconData.trim();
                                NodeList clickTrackingNodes = (NodeList) xPath
                                        .evaluate("IconClickTracking", node, XPathConstants.NODESET);
                                if (clickTrackingNodes != null && clickTrackingNodes.getLength() > 0) {
                                    List<Tracker> clickList = ad.clickTrackers;
                                    for (int j = 0; j < clickTrackingNodes.getLength(); j++) {
                                        if (clickTrackingNodes.item(j) != null) {
                                            String clickTrackerData = clickTrackingNodes.item(j).getTextContent();
                                            if (OfferUtils.isNotEmpty(clickTrackerData)) {
                                                clickList.add(new Tracker(clickTrackerData.trim()));
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // View trackers go into the AdAction's own trackers list, not into the
                        // parser's trackers map.
                        NodeList viewTrackingNodes = (NodeList) xPath
                                .evaluate("IconViewTracking", iconNode, XPathConstants.NODESET);
                        if (viewTrackingNodes != null && viewTrackingNodes.getLength() > 0) {
                            List<Tracker> viewList = ad.trackers;
                            for (int j = 0; j < viewTrackingNodes.getLength(); j++) {
                                if (viewTrackingNodes.item(j) != null) {
                                    String weData = viewTrackingNodes.item(j).getTextContent();
                                    if (OfferUtils.isNotEmpty(weData)) {
                                        viewList.add(new Tracker(weData.trim()));
                                    }
                                }
                            }
                        }
                        // Earlier icons with the same program are collected first, the new icon is
                        // appended, and the collected entries are then removed from the list.
                        // Program matching ignores case, so "ProgA" and "proga" count as the same
                        // program.
                        List<AdAction> res = new ArrayList<>();
                        for (AdAction iconAction : icons) {
                            if (OfferManager.isNotBlank(ad.program) && ad.program.equalsIgnoreCase(iconAction.program)) {
                                res.add(iconAction);
                            }
                        }
                        icons.add(ad);
                        icons.removeAll(res);
                    }
                }
            }
        } catch (Throwable e) {
            LogFileWriter.logException("Exception: ", e);
        }
    }


    /**
     * Follows the same flow and return rules as parseAd. For inline ads it also reads the Linear's
     * skipoffset attribute, VideoClicks/CustomClick trackers and icons, and for a wrapper it also
     * reads icons from the first Linear. It logs the text of the Ad, InLine and chosen Linear
     * nodes as well.
     */
    public final boolean parseAdWithIcons(int redirectCount, Node document) {
        boolean parseComplete = true;
        Node adNode = selectNode("/VAST/Ad[1]", document);
        StringBuilder sb = MessageBuilder.create("AdNode: {} ");
        Logs.appendAndLog(sb, adNode == null ? null : adNode.getTextContent());
        if (adNode != null) {
            LogFileWriter.logDebug("Ad element is present");
            // The ad id is taken only when redirectCount is 1, as in parseAd.
            if (redirectCount == 1) {
                parseAdId(adNode);
                Logs.appendAndLog(new StringBuilder().append("AD ID updated to: {} "), adId);
            }
            Node wrapper = selectNode("Wrapper", adNode);
            if (wrapper == null) {
                LogFileWriter.logDebug("This is inline VAST");
                Node inline = selectNode("InLine", adNode);
                sb = MessageBuilder.create("Inline node: {} ");
                Logs.appendAndLog(sb, inline == null ? null : inline.getTextContent());
                if (inline != null) {
                    LogFileWriter.logDebug("This is inline VAST");
                    parseImpressions(inline);
                    parseErrors(inline);
                    adTitle = selectText("AdTitle", inline);
                    Node linear = findLinearNode(inline);
                    sb = MessageBuilder.create("Supported linear node: {} ");
                    Logs.appendAndLog(sb, linear == null ? null : linear.getTextContent());
                    if (linear != null) {
                        parseDurationElement(linear);
                        parseTrackers(linear);
                        // skipoffset is parsed after parseDurationElement, so a percentage value
                        // uses this ad's duration.
                        parseSkipOffsetAttribute(linear);
                        // Runs after parseSkipOffsetAttribute, so a SkipOffset element in the
                        // vendor extension replaces the value taken from the skipoffset attribute.
                        parseExtensions(inline);
                        parseMediaFiles(linear);
                        adParameters = selectText("AdParameters", linear);
                        // Custom clicks are collected whether or not the creative is VPAID, while
                        // icons and click-through below are skipped for VPAID.
                        parseCustomClicks(linear);
                        if (vpaidLoaded) {
                            LogFileWriter.logError("JS Vpaid present");
                        } else {
                            parseIcons(linear);
                            parseClickThrough(linear);
                        }
                    } else {
                        LogFileWriter.logError("No compatible linear node");
                        errorCode = 405;
                    }
                    parseCompanions(inline);
                } else {
                    LogFileWriter.logError("Inline Node Absent");
                    errorCode = 300;
                }
            } else {
                LogFileWriter.logDebug("This is a wrapper");
                parseComplete = false;
                vastTagUri = selectText("VASTAdTagURI", wrapper);
                LogFileWriter.logDebug(MessageBuilder.create("VastTagURI: {} ")
                        .append(vastTagUri).toString());
                parseImpressions(wrapper);
                parseErrors(wrapper);
                Node wrapperLinear = selectNode("Creatives/Creative/Linear[1]",
                        wrapper);
                if (wrapperLinear != null) {
                    parseTrackers(wrapperLinear);
                    // Wrapper icons go into the same icons list, where a later inline icon with
                    // the same program replaces them.
                    parseIcons(wrapperLinear);
                }
                parseCompanions(wrapper);
                parseExtensions(wrapper);
            }
        } else {
            LogFileWriter.logError("Ad element is absent");
            errorCode = 303;
            parseComplete = false;
        }
        return parseComplete;
    }

    /**
     * Picks the media file to play. It takes the first video/mp4 entry; otherwise the last
     * video/x-mp4 entry, because each later match overwrites the fallback; otherwise the first
     * entry of any type. For [x-mp4 A, other B, x-mp4 C] the result is C. With an empty list,
     * mediaFiles.get(0) throws IndexOutOfBoundsException.
     */
    public MediaFile selectMediaFile() {
        MediaFile mediaFile = null;
        MediaFile fallbackMediaFile = null;
        Iterator it = mediaFiles.iterator();
        while (it.hasNext()) {
            MediaFile possibleMediaFile = (MediaFile) it.next();
            if ("video/mp4".equalsIgnoreCase(possibleMediaFile.type)) {
                mediaFile = possibleMediaFile;
                break;
            } else if ("video/x-mp4".equalsIgnoreCase(possibleMediaFile.type)) {
                fallbackMediaFile = possibleMediaFile;
            }
        }
        if (mediaFile != null) {
            fallbackMediaFile = mediaFile;
        } else if (fallbackMediaFile == null) {
            fallbackMediaFile = (MediaFile) mediaFiles.get(0);
        }
        return fallbackMediaFile;
    }

    /**
     * Stores the version attribute in vastVersion. It returns the attribute's first character as a
     * number when the trimmed text matches one of NumberParser's integer, decimal or number
     * patterns, so "3.0" gives 3 and "2" gives 2. A missing, blank or non-matching version returns
     * 0, as does any exception, which is logged.
     */
    public int parseVersion(Node document) {
        this.vastVersion = selectText("@version", document);
        try {
            boolean matches = false;
            if (!OfferManager.isBlank(vastVersion)) {
                Matcher intMatcher = NumberParser.INTEGER_PATTERN
                        .matcher(vastVersion.trim());
                Matcher decimalMatcher = NumberParser.DECIMAL_PATTERN
                        .matcher(vastVersion.trim());
                Matcher numberMatcher = NumberParser.NUMBER_PATTERN
                        .matcher(vastVersion.trim());
                matches = intMatcher.matches() || decimalMatcher.matches()
                        || numberMatcher.matches();
            }
            if (matches) {
                // selectText has already trimmed the value, so the first character is the leading
                // digit rather than whitespace.
                return Integer.parseInt(String.valueOf(vastVersion.charAt(0)));
            }
        } catch (Throwable th) {
            LogFileWriter.logException("", th);
        }
        return 0;
    }

    /**
     * Returns the first node matched by the expression relative to parent, in document order, or
     * null when nothing matches. Any Exception, including a bad expression or an unset xPath, is
     * logged and also yields null.
     */
    public Node selectNode(String expression, Node parent) {
        Node node = null;
        try {
            NodeList nodeList = (NodeList) xPath.evaluate(expression, parent,
                    XPathConstants.NODESET);
            if (nodeList == null || nodeList.getLength() <= 0) {
                node = null;
            } else {
                node = nodeList.item(0);
            }
        } catch (Exception e) {
            LogFileWriter.logException("Exception: ", e);
        }
        return node;
    }

    /**
     * Reads the Linear's skipoffset attribute, matching the name exactly as written, and stores it
     * in milliseconds. With a 30-second duration, "10%" gives 3000.0 and "00:00:05" gives 5000.0.
     * Without the attribute, skipOffset keeps its previous value.
     */
    public void parseSkipOffsetAttribute(Node linear) {
        Node skipOffsetNode = null;
        if (linear.getAttributes() != null) {
            skipOffsetNode = linear.getAttributes().getNamedItem("skipoffset");
        }
        if (skipOffsetNode != null) {
            skipOffset = parseOffsetMillis(skipOffsetNode.getTextContent());
        }
    }

    public String selectText(String query, Node parent) {
        try {
            NodeList textNodes = (NodeList) xPath.evaluate(query, parent,
                    XPathConstants.NODESET);
            if (textNodes != null && textNodes.getLength() > 0) {
                LogFileWriter.logDebug("First element value: {} "
                        + textNodes.item(0).getTextContent());
                if (OfferManager.isNotBlank(
                        textNodes.item(0).getTextContent())) {
                    return textNodes.item(0).getTextContent().trim();
                }
            }
            return null;
        } catch (Exception e) {
            LogFileWriter.logException("Exception: ", e);
            return null;
        }
    }

    /**
     * Returns every match, or null only when the expression itself is invalid, which is why
     * callers null-check the result. Other runtime exceptions are not caught here.
     */
    public NodeList selectNodes(String query, Node document) {
        NodeList nodeList = null;
        try {
            return (NodeList) xPath.evaluate(query, document,
                    XPathConstants.NODESET);
        } catch (XPathExpressionException e) {
            LogFileWriter.logException("Exception: ", e);
            return nodeList;
        }
    }

    /**
     * Chooses the Linear creative to play by checking each Creatives/Creative/Linear in document
     * order. A Linear whose first video/mp4 file, or failing that whose first video/x-mp4 file,
     * has non-blank text is returned at once. Otherwise a JavaScript VPAID file makes it the
     * choice and sets vpaidLoaded. Flash VPAID files are only logged and the search moves on, so
     * with creative 1 holding only Flash and creative 2 holding mp4, creative 2 is returned. A
     * null result means no Linear qualified.
     */
    public final Node findLinearNode(Node inline) {
        try {
            NodeList nodes = (NodeList) xPath.evaluate("Creatives/Creative/Linear", inline,
                    XPathConstants.NODESET);
            for (int i = 0; i < nodes.getLength(); i++) {
                Node node = nodes.item(i);
                String url = selectText("MediaFiles/MediaFile[@type=\"video/mp4\"]", node);
                if (url == null) {
                    url = selectText("MediaFiles/MediaFile[@type=\"video/x-mp4\"]", node);
                }
                // A Linear carrying both an mp4 file and a JavaScript VPAID file returns here, so
                // it is treated as plain video and this call does not set vpaidLoaded.
                if (url != null) {
                    LogFileWriter.logDebug("Valid linear node: {} " + url);
                    return node;
                }
                url = selectText(
                        "MediaFiles/MediaFile[@type=\"application/javascript\" and @apiFramework=\"VPAID\" ]",
                        node);
                if (url != null) {
                    vpaidLoaded = true;
                    LogFileWriter.logDebug("Valid JS vpaid linearNode : {} " + url);
                    return node;
                }
                url = selectText(
                        "MediaFiles/MediaFile[@type=\"application/x-shockwave-flash\" and @apiFramework=\"VPAID\" ]",
                        node
                );
                if (url != null) {
                    LogFileWriter.logDebug("Vpaid type application/javascript : {} " + url);
                }
            }
            return null;
        } catch (XPathExpressionException e) {
            // A bad expression is logged and treated the same as finding no usable Linear.
            LogFileWriter.logException("Exception: ", e);
            Node node2 = null;
            return node2;
        }
    }

    /**
     * Copies the Ad's id attribute into adId when the attribute is present; without it, adId keeps
     * its earlier value.
     */
    public void parseAdId(Node adNode) {
        if (adNode.getAttributes() != null &&
                adNode.getAttributes().getNamedItem("id") != null) {
            adId = adNode.getAttributes().getNamedItem("id").getTextContent();
            if (adNode.getAttributes().getNamedItem("conditionalAd") != null) {
                Boolean.valueOf(adNode.getAttributes().getNamedItem("conditionalAd").getTextContent()).booleanValue();
            }
        }
    }

    /**
     * Every Extension is serialized into extensions. The vendor-specific fields are then read from
     * the first Extensions/Extension/Tellalin element only, and verifications are collected from two
     * separate locations.
     */
    public void parseExtensions(Node document) {
        // Extensions are looked up as direct children of the given node, so for an inline ad they
        // come from InLine. Each call appends to the extensions list, and nothing added by an
        // earlier document is removed.
        NodeList extensionNodes = selectNodes("Extensions/Extension", document);
        if (extensionNodes != null) {
            for (int i = 0; i < extensionNodes.getLength(); i++) {
                if (extensionNodes.item(i) != null) {
                    extensions.add(nodeToString(extensionNodes.item(i)));
                }
            }
        }
        Node extension = selectNode("Extensions/Extension/Tellalin", document);
        if (extension != null) {
            // Each Cards/Card element becomes a Card built with this parser's xPath; cards from
            // successive calls accumulate in the same list.
            NodeList cardsNodes = selectNodes("Cards/Card", extension);
            LogFileWriter.logDebug("CardNodes are {} " + cardsNodes);
            if (cardsNodes != null) {
                for (int i = 0; i < cardsNodes.getLength(); i++) {
                    LogFileWriter.logDebug(MessageBuilder.create("Media Node is {} ").append(cardsNodes.item(i)).toString());
                    this.cards.add(new Card(cardsNodes.item(i), this));
                }
            }
            Node vc = selectNode("vc", extension);
            if (vc != null) {
                // NumberParser.parseDouble is given 0.0 as its fallback argument here.
                this.virtualCurrency = NumberParser.parseDouble(vc.getTextContent(), 0.0);
            }
            Node offset = selectNode("SkipOffset", extension);
            if (offset != null) {
                // Resolved through parseOffsetMillis, so a percentage uses the duration set by
                // parseDurationElement, and this value replaces any skipoffset attribute read
                // earlier.
                this.skipOffset = parseOffsetMillis(offset.getTextContent());
            }
            // These fields up to WebViewBaseUrl store the raw text content with surrounding
            // whitespace kept. By contrast, the fields from TrackId onward are trimmed and set
            // only when non-blank.
            Node analyticsNode = selectNode("Analytics", extension);
            if (analyticsNode != null) {
                this.analytics = analyticsNode.getTextContent();
            }
            Node analyticsKeyNode = selectNode("AnalyticsKey", extension);
            if (analyticsKeyNode != null) {
                this.analyticsKey = analyticsKeyNode.getTextContent();
            }
            Node analyticsDataNode = selectNode("AnalyticsData", extension);
            if (analyticsDataNode != null) {
                this.analyticsData = analyticsDataNode.getTextContent();
            }
            Node nielsenKeyNode = selectNode("NielsenKey", extension);
            if (nielsenKeyNode != null) {
                this.nielsenKey = nielsenKeyNode.getTextContent();
            }
            Node nielsenUrlNode = selectNode("NielsenUrl", extension);
            if (nielsenUrlNode != null) {
                this.nielsenUrl = nielsenUrlNode.getTextContent();
            }
            Node nielsenCinode = selectNode("NielsenCI", extension);
            if (nielsenCinode != null) {
                this.nielsenCi = nielsenCinode.getTextContent();
            }
            Node nielsenCanode = selectNode("NielsenCA", extension);
            if (nielsenCanode != null) {
                this.nielsenCa = nielsenCanode.getTextContent();
            }
            Node nielsenPlacementIdNode = selectNode("NielsenPlacementId", extension);
            if (nielsenPlacementIdNode != null) {
                this.nielsenPlacementId = nielsenPlacementIdNode.getTextContent();
            }
            Node nielsenCreativeIdNode = selectNode("NielsenCreativeId", extension);
            if (nielsenCreativeIdNode != null) {
                this.nielsenCreativeId = nielsenCreativeIdNode.getTextContent();
            }
            Node viewabilityActionNode = selectNode("ViewabilityAction", extension);
            if (viewabilityActionNode != null) {
                this.viewabilityAction = viewabilityActionNode.getTextContent();
            }
            Node extraActionNode = selectNode("ExtraActions", extension);
            if (extraActionNode != null) {
                this.extraActions = extraActionNode.getTextContent();
            }
            Node invalidCachedNode = selectNode("InvalidCachedOfferIds", extension);
            if (invalidCachedNode != null) {
                this.invalidCachedOfferIds = invalidCachedNode.getTextContent();
            }
            Node gratificationInfoNode = selectNode("GratificationInfo", extension);
            if (gratificationInfoNode != null) {
                this.gratificationInfo = gratificationInfoNode.getTextContent();
            }
            Node gratificationTimeNode = selectNode("GratificationTime", extension);
            if (gratificationTimeNode != null) {
                this.gratificationTime = gratificationTimeNode.getTextContent();
            }
            Node webViewBaseUrlNode = selectNode("WebViewBaseUrl", extension);
            if (webViewBaseUrlNode != null) {
                this.webViewBaseUrl = webViewBaseUrlNode.getTextContent();
            }
            Node adOverlayNode = selectNode("AdOverlay", extension);
            if (adOverlayNode != null) {
                Node adOverlayDimensionRatio = selectNode("AdOverlayDimensionRatio", adOverlayNode);
                if (adOverlayDimensionRatio != null) {
                    // Double.valueOf throws NumberFormatException for non-numeric text, and
                    // nothing in this method catches it at this point, so the remaining vendor
                    // fields and the verification steps below are then not reached.
                    this.adOverlayRatio = Double.valueOf(adOverlayDimensionRatio.getTextContent());
                }

                Node adOverlayUrlNode = selectNode("AdOverlayUrl", adOverlayNode);
                if (adOverlayUrlNode != null) {
                    this.adOverlayUrl = adOverlayUrlNode.getTextContent();
                }
            }


            Node videoPlacementNode = selectNode("VideoPlacementType", extension);
            if (videoPlacementNode != null) {
                // String.valueOf of the text gives the text itself; videoPlacementType stays null
                // when the element is absent.
                this.videoPlacementType = String.valueOf(videoPlacementNode.getTextContent());
            }

            Node is360VideoNode = selectNode("Is360Video", extension);
            if (is360VideoNode != null) {
                // Boolean.valueOf gives true only for "true" in any letter case; any other text,
                // including "1" or " true" with a leading space, gives false.
                is360Video = Boolean.valueOf(is360VideoNode.getTextContent());
            }

            Node videoSpecifics = selectNode("Video360", extension);
            if(videoSpecifics != null)
            {
                NodeList allHotspots = selectNodes("Hotspots/Hotspot", videoSpecifics);
                if(allHotspots != null)
                {
                    for(int i = 0; i < allHotspots.getLength(); i++)
                    {
                        Node hotspot = allHotspots.item(i);
                        String clickURL = selectText("clickURL", hotspot);
                        String pixelX = selectText("pixelX", hotspot);
                        String pixelY = selectText("pixelY", hotspot);
                        String iconURL = selectText("iconURL", hotspot);

                        // A hotspot is kept only when all four values are non-blank. pixelX and
                        // pixelY go through Double.parseDouble, so non-numeric coordinates throw
                        // NumberFormatException out of this method.
                        if(clickURL != null && iconURL!= null && pixelX!= null && pixelY!= null)
                        {
                            Hotspot hotspotData = new Hotspot(clickURL, Double.parseDouble(pixelX), Double.parseDouble(pixelY), iconURL);
                            LogFileWriter.logDebug("Hospot data : " + hotspotData);
                            hotspots.add(hotspotData);
                        }
                        else
                        {
                            LogFileWriter.logError("Hotspots data : XML parsing issue");
                        }
                    }
                }
            }

            // The replay tracker element is looked up by the VideoEvent key and stored under that
            // same key in trackers, next to the Linear's Tracking events. Only the first such
            // element in the extension is used.
            String eventType = VideoEvent.VIDEO_EVENT_REPLAY.key;
            Node trackerValue = selectNode(eventType, extension);
            if (trackerValue != null) {
                if (trackers.get(eventType) == null) {
                    trackers.put(eventType, new ArrayList());
                }
                trackers.get(eventType).add(new Tracker(trackerValue.getTextContent()));
            }

            Node omidNode = selectNode("isOMIDEnabled", extension);
            if (omidNode != null) {
                // Only the exact text "1" enables OMID, so "true" or " 1" disables it, while an
                // absent element leaves the default true.
                this.omidEnabled = omidNode.getTextContent().equals("1");
            }

            Node haptic = selectNode("HapticFeedback", extension);
            if (haptic != null) {
                this.hapticFeedback = haptic.getTextContent();
            }
            Node cpiRulesNode = selectNode("CpiRules", extension);
            if (cpiRulesNode != null) {
                this.cpiRules = cpiRulesNode.getTextContent();
                if (OfferUtils.isNotEmpty(cpiRules)) {
                    this.cpiRules = this.cpiRules.trim();
                }
            }

            Node bundleNameNode = selectNode("BundleName", extension);
            if (bundleNameNode != null) {
                this.bundleName = bundleNameNode.getTextContent();
                if (OfferUtils.isNotEmpty(bundleName)) {
                    this.bundleName = this.bundleName.trim();
                }
            }

            // Same pattern as the replay tracker above, using the CPI filter key for both the
            // element name and the map key.
            eventType = VideoEvent.CPI_FILTER.key;
            trackerValue = selectNode(eventType, extension);
            if (trackerValue != null) {
                if (trackers.get(eventType) == null) {
                    trackers.put(eventType, new ArrayList<Tracker>());
                }
                trackers.get(eventType).add(new Tracker(trackerValue.getTextContent()));
            }


            Node gestureNode = selectNode("GestureInfo", extension);
            if(gestureNode != null)
            {
                gestureInfo = gestureNode.getTextContent();
            }


            Node coppaNode = selectNode("CoppaEnabled", extension);
            if(coppaNode != null)
            {
                coppaEnabled = Boolean.valueOf(coppaNode.getTextContent());
            }

            Node imaTrackingNode = selectNode("ImaTracking", extension);
            if(imaTrackingNode != null)
            {
                imaTracking = Boolean.valueOf(imaTrackingNode.getTextContent());
            }


            // These five flags come from children of AdditionalWebSettings. Each keeps its field
            // default when its child is missing: false for four of them and true for
            // shouldAskPermission.
            Node webSettings = selectNode("AdditionalWebSettings", extension);
            if(webSettings != null)
            {
                Node canZoomNode = selectNode("canZoom", webSettings);
                if(canZoomNode != null)
                {
                    canZoom = Boolean.valueOf(canZoomNode.getTextContent());
                }

                Node canOpenExternalNode = selectNode("canOpenExternal", webSettings);
                if(canOpenExternalNode != null)
                {
                    canOpenExternal = Boolean.valueOf(canOpenExternalNode.getTextContent());
                }

                Node autoPlayNode = selectNode("canAutoPlay", webSettings);
                if(autoPlayNode != null)
                {
                    canAutoPlay = Boolean.valueOf(autoPlayNode.getTextContent());
                }

                Node scrollNode = selectNode("canScroll", webSettings);
                if(scrollNode != null)
                {
                    canScroll = Boolean.valueOf(scrollNode.getTextContent());
                }

                Node askPermissionNode = selectNode("shouldAskPermission", webSettings);
                if(askPermissionNode != null)
                {
                    shouldAskPermission = Boolean.valueOf(askPermissionNode.getTextContent());
                }
            }

            // From here on each value is trimmed and assigned only when OfferManager.isNotBlank
            // accepts the text, so a blank element leaves the earlier value in place.
            Node trackIdNode = selectNode("TrackId", extension);
            if (trackIdNode != null && OfferManager.isNotBlank(trackIdNode.getTextContent())) {
                this.trackId = trackIdNode.getTextContent().trim();
            }

            Node serverUaNode = selectNode("ServerUA", extension);
            if (serverUaNode != null && OfferManager.isNotBlank(serverUaNode.getTextContent())) {
                this.serverUa = serverUaNode.getTextContent().trim();
            }

            Node deviceIpNode = selectNode("DeviceIp", extension);
            if (deviceIpNode != null && OfferManager.isNotBlank(deviceIpNode.getTextContent())) {
                this.deviceIp = deviceIpNode.getTextContent().trim();
            }
            Node omidPartnerName = selectNode("OMIDPartner", extension);
            if (omidPartnerName != null && OfferManager.isNotBlank(omidPartnerName.getTextContent())) {
                this.omidPartner = omidPartnerName.getTextContent().trim();
            }
            Node playerCap = selectNode("PlayerCapability", extension);
            if (playerCap != null && OfferManager.isNotBlank(playerCap.getTextContent())) {
                this.playerCapability = playerCap.getTextContent().trim();
            }
            Node invenState = selectNode("InventoryState", extension);
            if (invenState != null && OfferManager.isNotBlank(invenState.getTextContent())) {
                this.inventoryState = invenState.getTextContent().trim();
            }
            Node gdpr = selectNode("GDPRConsent", extension);
            if (gdpr != null && OfferManager.isNotBlank(gdpr.getTextContent())) {
                this.gdprConsent = gdpr.getTextContent().trim();
            }
            Node vastVersions = selectNode("VastVersions", extension);
            if (vastVersions != null && OfferManager.isNotBlank(vastVersions.getTextContent())) {
                this.vastVersions = vastVersions.getTextContent().trim();
            }
            Node apiFrameworks = selectNode("APIFrameworks", extension);
            if (apiFrameworks != null && OfferManager.isNotBlank(apiFrameworks.getTextContent())) {
                this.apiFrameworks = apiFrameworks.getTextContent().trim();
            }
            Node verificationVendors = selectNode("VerificationVendors", extension);
            if (verificationVendors != null && OfferManager.isNotBlank(verificationVendors.getTextContent())) {
                this.verificationVendors = verificationVendors.getTextContent().trim();
            }
            Node clientUa = selectNode("ClientUA", extension);
            if (clientUa != null && OfferManager.isNotBlank(clientUa.getTextContent())) {
                this.clientUa = clientUa.getTextContent().trim();
            }
            Node supportedExtension = selectNode("SupportedExtension", extension);
            if (supportedExtension != null && OfferManager.isNotBlank(supportedExtension.getTextContent())) {
                this.supportedExtension = supportedExtension.getTextContent().trim();
            }
            Node mimeType = selectNode("MimeType", extension);
            if (mimeType != null && OfferManager.isNotBlank(mimeType.getTextContent())) {
                this.mimeType = mimeType.getTextContent().trim();
            }
            Node clickType = selectNode("ClickType", extension);
            if (clickType != null && OfferManager.isNotBlank(clickType.getTextContent())) {
                this.clickType = clickType.getTextContent().trim();
            }


        }


        // Serializes every ViewableImpression under each Extension's AdVerifications/Verification
        // and joins them with ';' onto the existing joined-impression text. Starting from "" with
        // impressions A and B, the builder becomes "A;B;" and the trailing ';' is removed to give
        // "A;B". Starting from "X" with no impressions, "X;" becomes "X" again. Any Exception is
        // logged without affecting the verification steps after it.
        try {
            NodeList extensions = selectNodes("Extensions/Extension", document);
            if (extensions != null && extensions.getLength() > 0) {
                StringBuilder viewableImpressions = new StringBuilder(moatImpressions);
                if (viewableImpressions.length() > 0) {
                    viewableImpressions.append(";");
                }
                for (int i = 0; i < extensions.getLength(); i++) {
                    NodeList verificationNodes = selectNodes("AdVerifications/Verification/ViewableImpression", extensions.item(i));
                    if (verificationNodes != null && verificationNodes.getLength() > 0) {
                        for (int j = 0; j < verificationNodes.getLength(); j++) {
                            Node recommendedNode = verificationNodes.item(j);
                            if (recommendedNode != null) {
                                String impression = nodeToString(recommendedNode);
                                if(OfferManager.isNotBlank(impression)){
                                    viewableImpressions.append(impression);
                                    viewableImpressions.append(";");
                                }
                            }
                        }
                    }
                }
                // Each append puts a ';' after its text, so whenever a ';' exists the last
                // character is one, and deleting it removes only the trailing separator.
                if(viewableImpressions.lastIndexOf(";") != -1){
                    moatImpressions = viewableImpressions.deleteCharAt(viewableImpressions.length() - 1).toString();
                }
            }

        } catch (Exception e) {
            LogFileWriter.logException("MOAT impression parsing error", e);
        }

        try {
            // Verifications nested in Extensions and those placed directly under the given node
            // are both collected into verifications, each wrapped in an Extension built from its
            // Verification element. A failure in either block is logged without stopping the
            // other.
            NodeList extensionsNodes = selectNodes("Extensions/Extension/AdVerifications/Verification", document);
            if (extensionsNodes != null && extensionsNodes.getLength() > 0) {
                for (int i = 0; i < extensionsNodes.getLength(); i++) {
                    Node recommendedNode = extensionsNodes.item(i);
                    if(recommendedNode != null) {
                        verifications.add(
                                new Extension(recommendedNode)
                        );
                    }

                }
            }

        } catch (Exception e) {
            LogFileWriter.logException("Ad Verification parsing error", e);
        }

        try {
            NodeList extensionsNodes = selectNodes("AdVerifications/Verification", document);
            if (extensionsNodes != null && extensionsNodes.getLength() > 0) {
                for (int i = 0; i < extensionsNodes.getLength(); i++) {
                    Node recommendedNode = extensionsNodes.item(i);
                    if(recommendedNode != null) {
                        verifications.add(
                                new Extension(recommendedNode)
                        );
                    }

                }
            }

        } catch (Exception e) {
            LogFileWriter.logException("Ad Verification parsing error", e);
        }
    }

    /**
     * Groups every TrackingEvents/Tracking URL under its event attribute in trackers, then adds
     * VideoClicks/ClickTracking URLs under ClickTracking. For a progress event, an offset of
     * "00:00:10" gives the tracker an offset of 10000.0, and "50%" on a 30-second ad gives
     * 15000.0, so duration must already be set. A Tracking element without an event attribute
     * throws NullPointerException, which is not caught here.
     */
    public void parseTrackers(Node linear) {
        try {
            NodeList elements = (NodeList) this.xPath.evaluate("TrackingEvents"
                    + "/Tracking", linear, XPathConstants.NODESET);
            for (int i = 0; i < elements.getLength(); i++) {
                Node element = elements.item(i);
                String event = element.getAttributes().getNamedItem("event")
                        .getTextContent();
                LogFileWriter.logDebug("Node event: {} " + event);
                if (this.trackers.get(event) == null) {
                    this.trackers.put(event, new ArrayList());
                }
                // Tracking text is stored as is, with no trimming or blank check, unlike the
                // ClickTracking URLs below, which must be non-blank.
                Tracker tracker = new Tracker(element.getTextContent());
                if ("progress".equalsIgnoreCase(event) && element.getAttributes()
                        .getNamedItem("offset") != null) {
                    tracker.offset = parseOffsetMillis(element.getAttributes()
                            .getNamedItem("offset").getTextContent());
                }
                ((List) this.trackers.get(event)).add(tracker);
            }
            // The ClickTracking list is created even when the Linear has no ClickTracking, so
            // after this call trackers.get("ClickTracking") is never null.
            if (this.trackers.get("ClickTracking") == null) {
                this.trackers.put("ClickTracking", new ArrayList());
            }
            elements = (NodeList) this.xPath.evaluate("VideoClicks"
                    + "/ClickTracking", linear, XPathConstants.NODESET);
            int i = 0;
            while (i < elements.getLength()) {
                Node element = elements.item(i);
                String url = element.getTextContent();
                if (OfferManager.isNotBlank(url)) {
                    ((List) this.trackers.get("ClickTracking")).add(new Tracker(url));
                    LogFileWriter.logDebug("Click Tracking: {} " + url);
                }
                i++;
            }
        } catch (XPathExpressionException e) {
            LogFileWriter.logException("Exception: ", e);
        }
        LogFileWriter.logDebug(MessageBuilder.create("Trackers: {} ").append(
                this.trackers).toString());
    }

    /**
     * selectText returns null for a missing or blank Duration, and parseDuration turns that into
     * Duration.ZERO. So duration is non-null after this call even when durationText is null.
     */
    public void parseDurationElement(Node linear) {
        this.durationText = selectText("Duration", linear);
        this.duration = parseDuration(this.durationText);
    }

    /**
     * Adds each non-empty Error URL under the Error key, creating the list first so it exists even
     * when the node has none. It is called for both InLine and Wrapper nodes, and any Exception is
     * logged.
     */
    public void parseErrors(Node inline) {
        try {
            List<Tracker> errorTrackers = (List) trackers.get("Error");
            if (errorTrackers == null) {
                errorTrackers = new ArrayList<>();
                trackers.put("Error", errorTrackers);
            }
            NodeList elements = (NodeList) xPath.evaluate("Error", inline,
                    XPathConstants.NODESET);
            for (int i = 0; i < elements.getLength(); i++) {
                Node element = elements.item(i);
                String trackerUrl = element.getTextContent();
                if (OfferUtils
                        .isNotEmpty(trackerUrl)) {
                    errorTrackers.add(new Tracker(trackerUrl));
                }
            }
            LogFileWriter.logDebug("Error: {} " + errorTrackers);
        } catch (Exception e) {
            LogFileWriter.logException("Exception: ", e);
        }
    }

    /**
     * Same pattern as parseErrors, for Impression URLs under the Impression key, except that only
     * XPathExpressionException is caught here.
     */
    public void parseImpressions(Node inline) {
        try {
            List<Tracker> impressions = (List) trackers.get("Impression");
            if (impressions == null) {
                impressions = new ArrayList<>();
                trackers.put("Impression", impressions);
            }
            NodeList elements = (NodeList) xPath.evaluate("Impression", inline,
                    XPathConstants.NODESET);
            for (int i = 0; i < elements.getLength(); i++) {
                Node element = elements.item(i);
                String trackerUrl = element.getTextContent();
                if (OfferUtils
                        .isNotEmpty(trackerUrl)) {
                    impressions.add(new Tracker(trackerUrl));
                }
            }
            LogFileWriter.logDebug("Impressions: {} " + impressions);
        } catch (XPathExpressionException e) {
            LogFileWriter.logException("Exception: ", e);
        }
    }

    /**
     * Overwrites clickThrough with the trimmed first ClickThrough text, or with null when that is
     * absent or blank.
     */
    public void parseClickThrough(Node linear) {
        this.clickThrough = selectText("VideoClicks/ClickThrough", linear);
        Logs.appendAndLog(MessageBuilder.create("Click Through: {} "), this.clickThrough);
    }

    /**
     * The CustomClick list is created only when a non-blank URL is found, unlike ClickTracking, so
     * trackers.get("CustomClick") can still be null after this call.
     */
    public void parseCustomClicks(Node linear) {
        try {
            NodeList elements = (NodeList) xPath.evaluate("VideoClicks/CustomClick", linear, XPathConstants.NODESET);
            for (int i = 0; i < elements.getLength(); i++) {
                String url = elements.item(i).getTextContent();
                if (OfferManager.isNotBlank(url)) {
                    if (trackers.get("CustomClick") == null) {
                        trackers.put("CustomClick", new ArrayList<>());
                    }
                    trackers.get("CustomClick").add(new Tracker(url));
                    LogFileWriter.logDebug("Custom Click Tracking: {} " + url);
                }
            }
        } catch (Throwable e) {
            LogFileWriter.logException("Exception: ", e);
        }
    }

    /**
     * Replaces the entry at position when the list already has one there, and otherwise appends at
     * the end. For a list of size 1, position 3 appends at index 1. Null nodes are ignored.
     */
    public final void addMediaFile(Node fileNode, int position) {
        if (fileNode != null) {
            if (mediaFiles.size() > position) {
                mediaFiles.set(position, new MediaFile(fileNode));
            } else {
                mediaFiles.add(new MediaFile(fileNode));
            }
        }
    }

    /**
     * In VPAID mode only JavaScript VPAID files are read; otherwise video/mp4 files are read
     * first, then video/x-mp4 files. For VPAID and x-mp4 files, setTextContent strips line breaks
     * and spaces from the URL inside the DOM itself before MediaFile copies it, so the source
     * document changes too. video/mp4 text is copied without this stripping.
     */
    public final void parseMediaFiles(Node linear) {
        int i;
        try {
            Node node;
            NodeList elements;
            NodeList elements2;
            int i2;
            if (vpaidLoaded) {
                elements2 = (NodeList) xPath.evaluate(
                        "MediaFiles/MediaFile[@type=\"application/javascript\" and @apiFramework=\"VPAID\" ]",
                        linear,
                        XPathConstants.NODESET);
                for (i = 0; i < elements2.getLength(); i++) {
                    node = elements2.item(i);
                    node.setTextContent(OfferManager
                            .replaceEach(node.getTextContent(), lineBreaks, emptyStrings));
                    addMediaFile(node, i);
                }
            } else {
                elements2 = (NodeList) xPath.evaluate("MediaFiles/MediaFile[@type=\"video/mp4\"]", linear,
                        XPathConstants.NODESET);
                LogFileWriter.logDebug("MediaNodes are {} " + elements2);
                for (i = 0; i < elements2.getLength(); i++) {
                    LogFileWriter.logDebug("Media Node is {} " + elements2.item(i));
                    addMediaFile(elements2.item(i), i);
                }
                elements = (NodeList) xPath.evaluate(
                        "MediaFiles/MediaFile[@type=\"video/x-mp4\"]",
                        linear,
                        XPathConstants.NODESET);
                i2 = 0;
                while (i2 < elements.getLength()) {
                    node = elements.item(i2);
                    node.setTextContent(OfferManager
                            .replaceEach(node.getTextContent(), lineBreaks, emptyStrings));
                    addMediaFile(node, i2);
                    i2++;
                }
            }
        } catch (XPathExpressionException e) {
            LogFileWriter.logException("Exception: ", e);
        }
        LogFileWriter.logDebug(MessageBuilder.create("Media Files: {} ").append(
                mediaFiles).toString());
    }

    /**
     * Builds a Companion from every Creatives/Creative/CompanionAds/Companion under the node and
     * appends it to companions. The Throwable catch means an error on one companion stops the loop
     * but keeps those already added.
     */
    public void parseCompanions(Node inline) {
        try {
            NodeList elements = (NodeList) xPath.evaluate("Creatives/Creative/CompanionAds/Companion", inline,
                    XPathConstants.NODESET);
            if (elements != null && elements.getLength() > 0) {
                for (int i = 0; i < elements.getLength(); i++) {
                    Node element = elements.item(i);
                    LogFileWriter.logDebug("Processing Companion Node: {} " + element.getTextContent());
                    companions.add(new Companion(element, this));
                }
            }
        } catch (Throwable e) {
            LogFileWriter.logException("Exception: ", e);
        }
        LogFileWriter.logDebug(MessageBuilder.create("Companion Ads: {} ").append(companions).toString());
    }

    /**
     * Holds one companion creative: its size, resource, click-through and trackers, built from a
     * Companion element using the parser's xPath and selectText.
     */
    public static class Companion implements Serializable, Comparable {
        public String clickThrough;
        public String staticResource;
        public String htmlResource;
        public int width;
        public int height;
        public String creativeType;
        public List<Tracker> clickTrackers = new ArrayList<>();
        public Map<String, List<Tracker>> eventTrackers = new HashMap<>();


        /**
         * Reads the listed attributes first, then the resource: StaticResource is preferred over
         * HTMLResource, and then HtmlResource; creativeType comes only from a StaticResource.
         * Tracking elements are grouped by their event attribute, which must be present. Only the
         * first CompanionClickTracking text is kept, and clickThrough stays null when
         * CompanionClickThrough is absent or blank.
         */
        public Companion(Node companionNode, VastAdParser vastAdParser) {
            NamedNodeMap attributes = companionNode.getAttributes();
            for (String attributeName : companionAttributes) {
                Node attribute = attributes.getNamedItem(attributeName);
                StringBuilder sb = MessageBuilder.create("Attribute Value: {} ");
                Logs.appendAndLog(sb, attribute == null ? null : attribute.getTextContent());
                if (attribute != null) {
                    Attr attr = (Attr) attribute;
                    if ("id".equalsIgnoreCase(attr.getName())) {
                        attribute.getNodeValue();
                    } else if ("width".equalsIgnoreCase(attr.getName())) {
                        // Width and height go through NumberParser.parseInt with 0 as the fallback
                        // argument; a zero dimension makes compareTo treat this companion as equal
                        // to any other.
                        width = NumberParser.parseInt(attribute.getTextContent(),
                                0);
                    } else if ("height".equalsIgnoreCase(attr.getName())) {
                        height = NumberParser.parseInt(attribute.getTextContent(),
                                0);
                    } else {
                        if (!"expandedWidth".equalsIgnoreCase(attr.getName()) &&
                                !"expandedHeight".equalsIgnoreCase(attr.getName())) {
                            continue;
                        }
                        NumberParser.parseInt(attribute.getTextContent(), 0).intValue();
                    }
                }
            }
            try {
                Node companionResource = (Node) vastAdParser.xPath
                        .evaluate("StaticResource", companionNode, XPathConstants.NODE);
                if (companionResource != null) {
                    staticResource = companionResource.getTextContent();
                    if (companionResource.getAttributes() != null &&
                            companionResource.getAttributes().getNamedItem("creativeType") != null) {
                        creativeType = companionResource.getAttributes().getNamedItem("creativeType")
                                .getTextContent();
                    }
                } else {
                    companionResource = (Node) vastAdParser.xPath
                            .evaluate("HTMLResource", companionNode, XPathConstants.NODE);
                    if (companionResource != null) {
                        htmlResource = companionResource.getTextContent();
                    } else {
                        companionResource = (Node) vastAdParser.xPath
                                .evaluate("HtmlResource", companionNode, XPathConstants.NODE);
                        if (companionResource != null) {
                            htmlResource = companionResource.getTextContent();
                        }
                    }
                }
            } catch (XPathExpressionException e) {
                LogFileWriter.logException("", e);
            }
            vastAdParser.selectText("AltText", companionNode);
            try {
                NodeList elements = (NodeList) vastAdParser.xPath.evaluate("TrackingEvents"
                        + "/Tracking", companionNode, XPathConstants.NODESET);
                for (int i = 0; i < elements.getLength(); i++) {
                    Node element = elements.item(i);
                    String event = element.getAttributes().getNamedItem("event")
                            .getTextContent();
                    if (eventTrackers.get(event) == null) {
                        eventTrackers.put(event, new ArrayList<>());
                    }
                    eventTrackers.get(event).add(new Tracker(element
                            .getTextContent()));
                }
            } catch (XPathExpressionException e) {
                LogFileWriter.logException("", e);
            }
            String clickThrough = vastAdParser.selectText("CompanionClickThrough", companionNode);
            if (clickThrough != null) {
                this.clickThrough = clickThrough;
            }
            String tracker = vastAdParser.selectText("CompanionClickTracking", companionNode);
            if (tracker != null) {
                this.clickTrackers.add(new Tracker(tracker));
            }
        }

        /**
         * Compares the whole-number aspect ratio, larger side divided by smaller. 300x250 gives 1
         * and 728x90 gives 8, so comparing them returns 1 - 8 = -7, and an ascending sort puts
         * squarer companions first. Integer division makes 320x240 and 300x250 compare equal, and
         * any zero dimension on either side also yields 0.
         */
        @Override
        public int compareTo(Object o) {
            Companion org = (Companion) o;
            if (height == 0 || width == 0 || org.height == 0 || org.width == 0) {
                return 0;
            }
            return (width > height ? width / height : height / width) -
                    (org.width > org.height ? org.width / org.height : org.height / org.width);
        }
    }

    public static class MediaFile implements Serializable {
        public String value = "";
        public String apiFramework = "";
        public String delivery = "";
        public String type = "";
        public String bitrate = "";
        public String width = "";
        public String height = "";
        public Boolean scalable;
        public Boolean maintainAspectRatio;

        public MediaFile(Node element) {
            // The raw text content is stored, so surrounding whitespace is kept unless
            // parseMediaFiles stripped it first.
            value = element.getTextContent();
            NamedNodeMap attributes = element.getAttributes();
            if (attributes.getNamedItem("delivery") != null) {
                delivery = attributes.getNamedItem("delivery").getTextContent();
            }
            type = attributes.getNamedItem("type").getTextContent();
            if (attributes.getNamedItem("bitrate") != null) {
                bitrate = attributes.getNamedItem("bitrate").getTextContent();
            }
            if (attributes.getNamedItem("apiFramework") != null) {
                apiFramework = attributes.getNamedItem("apiFramework").getTextContent();
            }
            if (attributes.getNamedItem("width") != null) {
                width = attributes.getNamedItem("width").getTextContent();
            }
            if (attributes.getNamedItem("height") != null) {
                height = attributes.getNamedItem("height").getTextContent();
            }
            if (attributes.getNamedItem("scalable") != null) {
                scalable = Boolean.parseBoolean(attributes.getNamedItem("scalable").getTextContent());
            }
            if (attributes.getNamedItem("maintainAspectRatio") != null) {
                maintainAspectRatio = Boolean.parseBoolean(attributes.getNamedItem("maintainAspectRatio").getTextContent());
            }
        }
    }

    /**
     * This holds one card from the Tellalin extension. duration and offset are parsed with
     * parseDuration, so they are whole seconds and never percentages.
     */
    public static class Card implements Serializable {
        public String url = "";
        public String creativeType = "";
        public List<Tracker> clickTracking = new ArrayList<>();
        public String clickThrough = "";
        public List<Tracker> viewTracking = new ArrayList<>();
        public String customData = "";
        public HashMap<String, List<Tracker>> trackers = new HashMap<>();
        public String id;
        public Duration duration;
        public Duration offset;

        /**
         * The id, duration and offset attributes are read without null checks, so a Card element
         * missing any of them throws NullPointerException. creativeType becomes "image" when the
         * StaticResource has a creativeType attribute, whatever its value, stays "" when it has
         * none, and becomes "html" for an HTMLResource. Tracking elements without an event
         * attribute are grouped under the empty-string key.
         */
        public Card(Node cardNode, VastAdParser vastAdParser) {
            NamedNodeMap ad = cardNode.getAttributes();
            this.id = ad.getNamedItem("id").getNodeValue();
            this.duration = VastAdParser.parseDuration(ad.getNamedItem("duration").getNodeValue());
            this.offset = VastAdParser.parseDuration(ad.getNamedItem("offset").getNodeValue());
            Node node = vastAdParser.selectNode("StaticResource", cardNode);
            if (node != null) {
                this.url = node.getTextContent();
                if (node.getAttributes().getNamedItem("creativeType") != null) {
                    this.creativeType = "image";
                }
            } else {
                node = vastAdParser.selectNode("HTMLResource", cardNode);
                if (node != null) {
                    this.url = node.getTextContent();
                    this.creativeType = "html";
                }
            }
            node = vastAdParser.selectNode("CardClicks", cardNode);
            if (node != null) {
                Node cardClickNode = vastAdParser.selectNode("CardClickThrough", node);
                if (cardClickNode != null) {
                    this.clickThrough = cardClickNode.getTextContent();
                }
                // Every CardClickTracking under CardClicks becomes a tracker, blank ones included,
                // since no text check is made.
                NodeList cardClickTrackings = vastAdParser.selectNodes("CardClickTracking", node);
                if (cardClickTrackings != null) {
                    for (int i = 0; i < cardClickTrackings.getLength(); i++) {
                        this.clickTracking.add(new Tracker(cardClickTrackings.item(i).getTextContent()));
                    }
                }
            }
            NodeList cardViewTrackings = vastAdParser.selectNodes("CardViewTracking", cardNode);
            if (cardViewTrackings != null) {
                for (int i2 = 0; i2 < cardViewTrackings.getLength(); i2++) {
                    this.viewTracking.add(new Tracker(cardViewTrackings.item(i2).getTextContent()));
                }
            }
            Node customDataNode = vastAdParser.selectNode("CustomData", cardNode);
            if (customDataNode != null) {
                this.customData = customDataNode.getTextContent();
            }
            NodeList cardTrackings = vastAdParser.selectNodes("TrackingEvents/Tracking", cardNode);
            if (cardTrackings != null) {
                int i3 = 0;
                while (i3 < cardTrackings.getLength()) {
                    Node trackingNode = cardTrackings.item(i3);
                    String trackingType = "";
                    String trackingValue = trackingNode.getTextContent();
                    NamedNodeMap attributes = cardTrackings.item(i3).getAttributes();
                    if (attributes.getNamedItem("event") != null) {
                        trackingType = attributes.getNamedItem("event").getTextContent();
                    }
                    List<Tracker> existingTrackers = this.trackers.get(trackingType);
                    if (existingTrackers == null) {
                        // The singleton list is copied into an ArrayList because
                        // Collections.singletonList is immutable, and later trackers for the same
                        // event are appended to this list.
                        this.trackers.put(trackingType, new ArrayList(Collections.singletonList(new Tracker(trackingValue))));
                    } else {
                        existingTrackers.add(new Tracker(trackingValue));
                    }
                    i3++;
                }
            }
        }

        @Override
        public String toString() {
            // Builds text such as Card{id='c1', duration=..., offset=..., url='...',
            // creativeType='image', clickTracking=[...], ...}, with each string field quoted and
            // the durations, lists and map written through their own toString.
            final StringBuilder sb = MessageBuilder.create("Card{id='");
            StringBuilderHelper.appendAll(sb, id, '\'', ", duration=");
            sb.append(duration);
            sb.append(", offset=");
            sb.append(offset);
            sb.append(", url='");
            StringBuilderHelper.appendAll(sb, url, '\'', ", creativeType='");
            StringBuilderHelper.appendAll(sb, creativeType, '\'', ", clickTracking=");
            sb.append(clickTracking);
            sb.append(", clickThrough='");
            StringBuilderHelper.appendAll(sb, clickThrough, '\'', ", viewTracking=");
            sb.append(viewTracking);
            sb.append(", customData='");
            StringBuilderHelper.appendAll(sb, customData, '\'', ", trackers=");
            return sb.append(trackers).append('}').toString();
        }
    }
}

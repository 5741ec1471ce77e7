/*
 * Reads one VAST XML document into the parser's fields. parseAd takes the first Ad and handles
 * either a Wrapper or an InLine. For a Wrapper it records the VASTAdTagURI and the wrapper's
 * impressions, errors, viewability, trackers, companions and extensions. For an InLine it checks
 * categories against the blocked list in SettingsStore, then reads expiry, impressions, surveys,
 * verification scripts, the universal ad ID and the first playable Linear. Trackers from every
 * source share one map from event name to a list of Tracker objects, filled by
 * collectViewableTrackers, collectExtraTracking and the verification step.
 */
package app.vast;

import android.content.Context;

import ads.request.StringUtils;
import app.log.LogFileWriter;
import settings.SettingsStore;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;

import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import data.ExtraTracker;

public class VastParser extends VastAdParser {
    /** Extra action buttons the VAST gave; empty until one is read, so the response's are used. */
    public List<ExtraTracker> actions = new ArrayList<>();

    /**
     * Returns true only for the InLine path when it passes the category check, even when InLine or
     * a playable Linear is missing (errorCode 300 or 405). A Wrapper, a missing Ad (303) or a
     * blocked category (205) returns false. adId is parsed only when vastLevel is 1, so calls at
     * other levels leave it as it was.
     */
    public boolean parseAd(int vastLevel, Node vast, Context context){
        Node ad = selectNode("/VAST/Ad[1]", vast);
        if (ad != null) {
            LogFileWriter.logDebug("Ad element is present");
            if(vastLevel == 1){
                parseAdId(ad);
                Logs.appendAndLog(new StringBuilder("AD ID updated to: {} "), adId);
            }
            // Runs on the VAST root before the branch, so its Error URLs are collected for both
            // kinds of ad.
            parseErrors(vast);
            Node wrapperNode = selectNode("Wrapper", ad);
            if(wrapperNode != null){
                LogFileWriter.logDebug("This is a wrapper");

                vastTagUri = selectText("VASTAdTagURI", wrapperNode);
                LogFileWriter.logDebug(MessageBuilder.create("VastTagURI: {} ").append(vastTagUri).toString());
                parseImpressions(wrapperNode);
                parseErrors(wrapperNode);

                collectViewableTrackers(wrapperNode, this);

                // Only the wrapper's first Linear is read, and only for its trackers, not its
                // media files.
                Node linear = selectNode("Creatives/Creative/Linear[1]", wrapperNode);
                if (linear != null) {
                    parseTrackers(linear);
                }
                parseCompanions(wrapperNode);
                parseExtensions(wrapperNode);
                collectExtraTracking(wrapperNode);
            }else{
                LogFileWriter.logDebug("This is not a wrapper.");
                Node inline = selectNode("InLine", ad);
                if(inline != null){
                    LogFileWriter.logDebug("This is inline VAST");
                    try {
                        // Each Category's text is stored trimmed and lowercased in warnings, so
                        // the blocked check below compares case-insensitively; a failure here is
                        // logged and parsing continues.
                        NodeList catNodes = (NodeList) xPath.evaluate("Category", inline, XPathConstants.NODESET);
                        if (catNodes != null) {
                            for (int j=0; j<catNodes.getLength(); j++) {
                                Node category = catNodes.item(j);
                                if (category != null) {
                                    if (OfferManager.hasText(category.getTextContent())) {
                                        warnings.add(category.getTextContent().trim().toLowerCase());
                                    }
                                }
                            }
                        }
                    } catch (Throwable e) {
                        LogFileWriter.logException("Exception: ", e);
                    }
                    boolean isCategoryBlocked = false;
                    SettingsStore settingsStore = SettingsStore.getInstance(context);
                    List<String> categoryList = this.warnings;
                    try {
                        // blocked_category holds a JSON array of objects with code and label; an
                        // unset or unusable value blocks nothing, and malformed JSON is logged and
                        // also blocks nothing.
                        String blockedCategories = settingsStore.preferences.getString("blocked_category", "");
                        if (StringUtils.isUsable(blockedCategories)) {
                            JSONArray blockedCategoryArray = new JSONArray(blockedCategories);
                            if (blockedCategoryArray.length() > 0) {

                                for (int i = 0; i < blockedCategoryArray.length(); i++) {
                                    JSONObject blockedCategory = blockedCategoryArray.optJSONObject(i);
                                    if (blockedCategory != null) {
                                        String code = blockedCategory.optString("code");
                                        String label = blockedCategory.optString("label");

                                        // One match on either the lowercased code or the label
                                        // blocks the ad; matching is exact, so a code "abc" does
                                        // not match a category "abc-1".
                                        if (categoryList.contains(code.toLowerCase()) ||
                                                categoryList.contains(label.toLowerCase())) {
                                            isCategoryBlocked = true;
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Throwable e) {
                        LogFileWriter.logException("", e);
                    }

                    if (isCategoryBlocked) {
                        LogFileWriter.logError(MessageBuilder.create("Inline Category violates Wrapper BlockedCategories :")
                                .append(this.warnings).append("Blocked : ").append(SettingsStore.getInstance(context).getBlockedCategories()).toString());
                        this.errorCode = 205;
                        return false;
                    }

                    Node expires = selectNode("Expires", inline);
                    if (expires != null) {
                        if (OfferManager.hasText(expires.getTextContent())) {
                            // Expires must be a plain integer after trimming; anything else throws
                            // NumberFormatException out of parseAd, because no catch covers this
                            // step.
                            this.timestamp = Integer.parseInt(expires.getTextContent().trim());
                        }
                    }

                    parseImpressions(inline);
                    parseErrors(inline);

                    //This will collect survey data from inline node
                    try {
                        NodeList surveyNodeList = (NodeList) xPath.evaluate("Survey", inline, XPathConstants.NODESET);

                        // Each Survey element becomes a SurveyEntry appended to extraCards; any
                        // failure stops the loop and is logged.
                        for (int p = 0; p < surveyNodeList.getLength(); p++) {
                            Node surveyNode = surveyNodeList.item(p);
                            LogFileWriter.logDebug("Processing Survey Node: {} " + surveyNode.getTextContent());
                            SurveyEntry surveyVast = new SurveyEntry(surveyNode);
                            extraCards.add(surveyVast);
                        }
                    } catch (Throwable e) {
                        LogFileWriter.logException("Exception: ", e);
                    }

                    collectViewableTrackers(inline, this);

                    //Collect ad verification scripts and viewable impression trackers
                    try {
                        NodeList verifyNodeList = (NodeList) xPath.evaluate("AdVerifications/Verification", inline, XPathConstants.NODESET);

                        for (int p = 0; p < verifyNodeList.getLength(); p++) {
                            Node verifyNode = verifyNodeList.item(p);
                            LogFileWriter.logDebug("Processing Verification Node: {} " + verifyNode.getTextContent());
                            // A Verification with a JavaScriptResource adds only its script URL to
                            // extraStrings. Its ViewableImpression is read only when no script is
                            // given, and then becomes a Tracker under the key ViewableImpression.
                            String jsUrl = selectText("JavaScriptResource", verifyNode);
                            if(OfferManager.hasText(jsUrl)){
                                this.extraStrings.add(jsUrl);
                            }else{
                                String viewableTracker = selectText("ViewableImpression", verifyNode);
                                if(OfferManager.hasText(viewableTracker)) {
                                    List<Tracker> trackerList = trackers.get("ViewableImpression");
                                    if (trackerList == null) {
                                        trackerList = new ArrayList<>();
                                        trackers.put("ViewableImpression", trackerList);
                                    }
                                    trackerList.add(new Tracker(viewableTracker));
                                }
                            }

                        }
                    } catch (Throwable e) {
                        LogFileWriter.logException("Exception: ", e);
                    }
                    Node uaidNode = selectNode("UniversalAdId", inline);
                    if (uaidNode != null) {
                        // idRegistry goes to playerName and idValue to playerVersion, each only if
                        // its attribute is present.
                        if (uaidNode.getAttributes().getNamedItem("idRegistry") != null) {
                            String idRegistry = uaidNode.getAttributes().getNamedItem("idRegistry").getTextContent();
                            playerName = idRegistry;
                        }
                        if (uaidNode.getAttributes().getNamedItem("idValue") != null) {
                            String idValue = uaidNode.getAttributes().getNamedItem("idValue").getTextContent();
                            playerVersion = idValue;
                        }
                    }
                    Node linear = null;

                    // 1st check video/mp4
                    try {
                        NodeList linearNode = (NodeList) xPath.evaluate("Creatives/Creative/Linear",inline, XPathConstants.NODESET);

                        // Picks the first Linear with an mp4 file, else an x-mp4 file, else a
                        // VPAID JavaScript InteractiveCreativeFile, and skips Linears with none.
                        // Example: if Linear 1 has no matching file and Linear 2 has VPAID, Linear
                        // 2 is chosen and vpaidLoaded is set.
                        for (int i = 0; i < linearNode.getLength(); i++) {
                            Node iterNode = linearNode.item(i);
                            String mediaFileUrl = selectText("MediaFiles/MediaFile[@type=\"video/mp4\"]", iterNode);
                            if(mediaFileUrl == null){
                                mediaFileUrl = selectText("MediaFiles/MediaFile[@type=\"video/x-mp4\"]", iterNode);
                            }

                            if(mediaFileUrl != null){
                                LogFileWriter.logDebug("Valid linear node: {} " + mediaFileUrl);
                            }else {
                                mediaFileUrl = selectText("MediaFiles/InteractiveCreativeFile[@type=\"application/javascript\" and @apiFramework=\"VPAID\" ]", iterNode);
                                if(mediaFileUrl != null){
                                    LogFileWriter.logDebug("Valid JS vpaid linearNode : {} " + mediaFileUrl);
                                    this.vpaidLoaded = true;
                                }else{
                                    continue;
                                }
                            }

                            linear = iterNode;
                            break;
                        }
                    } catch (XPathExpressionException e) {
                        LogFileWriter.logException("Exception: ", e);
                    }
                    if(linear != null) {
                        // The duration comes first, so percentage progress and skip offsets use it.
                        parseDurationElement(linear);
                        parseTrackers(linear);
                        parseSkipOffsetAttribute(linear);
                        // Extra tracking and extensions are read from the InLine node, not from
                        // the chosen Linear.
                        collectExtraTracking(inline);
                        parseExtensions(inline);
                        parseClickThrough(linear);
                        parseCustomClicks(linear);

                        // A Linear chosen for its mp4 file may also carry a VPAID file; this check
                        // sets vpaidLoaded in that case too.
                        if (!vpaidLoaded){
                            String mediaFileUrl;
                            mediaFileUrl = selectText("MediaFiles/InteractiveCreativeFile[@type=\"application/javascript\" and @apiFramework=\"VPAID\" ]", linear);
                            if(mediaFileUrl != null){
                                LogHelper.logConcat("Valid JS vpaid linearNode : {} ", mediaFileUrl);
                                vpaidLoaded = true;
                            }
                        }
                        collectMediaFiles(linear);

                    }else{
                        LogFileWriter.logError("No compatible linear node");
                        this.errorCode = 405;
                    }

                    // Companions are read even when no Linear qualified.
                    parseCompanions(inline);
                }else{
                    LogFileWriter.logError("Inline Node Absent");
                    this.errorCode = 300;
                }
                return true;
            }



        } else {
            LogFileWriter.logError("Ad element is absent");
            this.errorCode = 303;
        }
        return false;

    }
    /**
     * Writes position i of mediaFiles, replacing an existing entry or appending, and ignores null
     * nodes.
     */
    private void setMediaNode(Node mediaNodeItem, int i){
        if(mediaNodeItem == null){
            return;
        }
        if(mediaFiles.size()>i)mediaFiles.set(i, new MediaFile(mediaNodeItem));
        else mediaFiles.add(new MediaFile(mediaNodeItem));

    }
    /**
     * Runs three passes over the Linear's files (mp4, then x-mp4, then VPAID JavaScript), each
     * indexed from 0, so later types overwrite earlier ones at the same positions. Example: two
     * mp4 files and one x-mp4 file leave mediaFiles as [x-mp4, second mp4]; adding a VPAID file
     * puts it at position 0.
     */
    private void collectMediaFiles(Node linear) {
        try {
            Node mediaNode;
            NodeList mediaNodes = (NodeList) xPath.evaluate("MediaFiles/MediaFile[@type=\"video/mp4\"]", linear, XPathConstants.NODESET);
            if (mediaNodes != null) {
                LogFileWriter.logDebug("MediaNodes are {} " + mediaNodes);
                for (int i = 0; i < mediaNodes.getLength(); i++) {
                    LogFileWriter.logDebug("Media Node is {} " + mediaNodes.item(i));
                    mediaNode = mediaNodes.item(i);
                    setMediaNode(mediaNode, i);
                }
            }

            NodeList nodes = (NodeList) xPath.evaluate("MediaFiles/MediaFile[@type=\"video/x-mp4\"]", linear, XPathConstants.NODESET);

            if (nodes != null) {
                for (int i = 0; i < nodes.getLength(); i++) {
                    mediaNode = nodes.item(i);
                    // x-mp4 and VPAID URLs have the lineBreaks entries replaced by emptyStrings,
                    // and the cleaned text is written back into the DOM node before wrapping; mp4
                    // URLs are taken as they are.
                    String nodeData = OfferManager.replaceEach(mediaNode.getTextContent(), lineBreaks, emptyStrings);
                    mediaNode.setTextContent(nodeData);
                    setMediaNode(mediaNode, i);
                }
            }

            //collectInteractiveCreativeMediaNodes
            nodes = (NodeList) xPath.evaluate("MediaFiles/InteractiveCreativeFile[@type=\"application/javascript\" and @apiFramework=\"VPAID\" ]", linear, XPathConstants.NODESET);

            if (nodes != null) {
                for (int i = 0; i < nodes.getLength(); i++) {
                    mediaNode = nodes.item(i);
                    String nodeData = OfferManager.replaceEach(mediaNode.getTextContent(), lineBreaks, emptyStrings);
                    mediaNode.setTextContent(nodeData);
                    setMediaNode(mediaNode, i);
                }
            }
        }catch(XPathExpressionException e){
            // Only XPath expression errors are caught here; files gathered before the failure stay
            // in mediaFiles.
            LogFileWriter.logException("Exception: ", e);
        }

        LogFileWriter.logDebug(MessageBuilder.create("Media Files: {} ").append(mediaFiles).toString());
    }

    /**
     * Appends the text of each Tracking under Extensions/Extension/Tellalin/ExtraTrackingEvents as
     * a Tracker under its event name, creating the list on first use.
     */
    public final void collectExtraTracking(Node extensionNode){
        Node tellalinExt = selectNode("Extensions/Extension/Tellalin", extensionNode);
        if (tellalinExt != null) {
            Node trackingNode = null;
            NodeList nodes = selectNodes("ExtraTrackingEvents/Tracking", tellalinExt);
            for(int j=0;j<nodes.getLength();j++){
                String tKey = null;
                trackingNode = nodes.item(j);
                // Every Tracking needs an event attribute: without one getNamedItem returns null
                // and this line throws a NullPointerException that nothing here catches.
                tKey = trackingNode.getAttributes().getNamedItem("event").getTextContent();
                LogHelper.logConcat("Node event: {} ", tKey);
                if(trackers.get(tKey) == null) {
                    trackers.put(tKey, new ArrayList<Tracker>());
                }
                trackers.get(tKey).add(new Tracker(trackingNode.getTextContent()));

            }
        }
        LogFileWriter.logDebug(MessageBuilder.create("Trackers: {} ").append(this.trackers).toString());
    }

    /**
     * Looks nodes up through vasts but always stores into this parser's trackers; parseAd passes
     * itself. Each Viewable, NotViewable and ViewUndetermined node with non-empty text adds one
     * Tracker under the key of the same name, and whitespace-only text passes hasText and is kept.
     */
    public final void collectViewableTrackers(Node node, VastParser vasts){
        Node viewableImpressionNode;
        viewableImpressionNode = vasts.selectNode("ViewableImpression", node);
        if (viewableImpressionNode != null) {
            LogFileWriter.logDebug(MessageBuilder.create("Processing viewableImpressionNode Node: {} ").append(viewableImpressionNode.getTextContent()).toString());
            Node viewableNode = vasts.selectNode("Viewable", viewableImpressionNode);
            if(viewableNode != null){
                String viewableUrl = viewableNode.getTextContent();
                if(OfferManager.hasText(viewableUrl)) {
                    List<Tracker> trackerList = trackers.get("Viewable");
                    if (trackerList == null) {
                        trackerList = new ArrayList<>();
                        trackers.put("Viewable", trackerList);
                    }
                    trackerList.add(new Tracker(viewableUrl));
                }
            }
            //Collecting NotViewable data
            Node notViewableNode = vasts.selectNode("NotViewable", viewableImpressionNode);
            if(notViewableNode != null){
                String notViewableUrl = notViewableNode.getTextContent();
                if(OfferManager.hasText(notViewableUrl)) {
                    List<Tracker> trackerList = trackers.get("NotViewable");
                    if (trackerList == null) {
                        trackerList = new ArrayList<>();
                        trackers.put("NotViewable", trackerList);
                    }
                    trackerList.add(new Tracker(notViewableUrl));
                }
            }
            //Collecting ViewUndetermined data
            Node viewUndeterminedNode = vasts.selectNode("ViewUndetermined", viewableImpressionNode);
            if(viewUndeterminedNode != null){
                String viewUndeterminedUrl = viewUndeterminedNode.getTextContent();
                if(OfferManager.hasText(viewUndeterminedUrl)) {
                    List<Tracker> trackerList = trackers.get("ViewUndetermined");
                    if (trackerList == null) {
                        trackerList = new ArrayList<>();
                        trackers.put("ViewUndetermined", trackerList);
                    }
                    trackerList.add(new Tracker(viewUndeterminedUrl));
                }
            }

        }
    }

    /**
     * Reads only the survey's type attribute, to log it; the entry stores nothing from the node.
     */
    public static class SurveyEntry implements Serializable, AdExtensions.AdExtension {
        public SurveyEntry(Node surveyNode){

            NamedNodeMap na = surveyNode.getAttributes();
            if (na != null) {
                Node surveyAttr = na.getNamedItem("type");
                String surveyAttrValue = null;
                if (surveyAttr != null) {
                    surveyAttrValue = surveyAttr.getTextContent();
                }
                Logs.appendAndLog(MessageBuilder.create("Attribute Value: {} "), surveyAttrValue);

                if (surveyAttr != null) {
                    surveyAttr.getTextContent();
                }

                surveyNode.getTextContent();
            }
        }
    }
}

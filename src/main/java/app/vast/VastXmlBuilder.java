/*
 * Builds a DOM tree in VAST layout from a parsed VastAdParser ad. A static initializer configures
 * one shared DocumentBuilderFactory, with external entities and DTD loading off, then creates the
 * shared DocumentBuilder and Transformer, and each instance gets its own empty Document from that
 * builder. buildVast fills the document in one pass, keeping the main containers in fields and
 * routing each entry of the event-to-tracker map into Impression, Error, ClickTracking, Tracking,
 * viewability, Verification or CustomClick elements. It also copies media files and imports
 * extension snippets parsed as separate documents, adding extra sections when the version starts
 * with 4.
 */
package app.vast;

import ads.request.OfferUtils;
import java.io.Serializable;
import java.io.StringReader;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerFactory;

import org.w3c.dom.CDATASection;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

import app.log.LogFileWriter;

public class VastXmlBuilder implements Serializable {
    /**
     * Shared by all instances; features must be set here before newDocumentBuilder runs, since a
     * builder takes the factory settings it has at creation.
     */
    public static DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
    /**
     * Stays null if creation fails below, and creating an instance then throws
     * NullPointerException in the instance initializer.
     */
    public static DocumentBuilder documentBuilder = null;
    public static TransformerFactory transformerFactory = TransformerFactory.newInstance();
    /**
     * A configuration failure is only logged and leaves this null.
     */
    public static Transformer transformer = null;
    /**
     * Each instance owns its own Document, so separate builders never share nodes.
     */
    public Document document;
    public Element adElement;
    public Element inLineElement;
    public Element creativesElement;
    public Element linearElement;
    public Element videoClicksElement;
    public Element trackingEventsElement;
    public Element mediaFilesElement;
    /**
     * Event name to tracker list, taken by reference from the parsed ad in buildVast; null until
     * then.
     */
    public Map<String, List<Tracker>> eventTrackers;

    static {
        // extension snippets come from the ad response, so external entities and DTDs are not loaded
        disableFeature("http://xml.org/sax/features/external-general-entities");
        disableFeature("http://xml.org/sax/features/external-parameter-entities");
        disableFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd");

        try {
            // Comes after the disableFeature calls so the builder inherits the disabled features.
            documentBuilder = documentBuilderFactory.newDocumentBuilder();
        } catch (ParserConfigurationException e) {
            LogFileWriter.logException("Could not get a document builder for vidlane vast ad ", e);
        }

        try {
            transformer = transformerFactory.newTransformer();
        } catch (TransformerConfigurationException e) {
            LogFileWriter.logException("Could not get transformer for vidlane vast ad ", e);
        }
    }

    {
        // Runs before any constructor body and gives every instance a fresh empty Document.
        document = documentBuilder.newDocument();
    }

    /**
     * Swallowing the exception keeps an unsupported feature from stopping class initialization,
     * and the remaining features are still applied.
     */
    private static void disableFeature(String feature) {
        try {
            documentBuilderFactory.setFeature(feature, false);
        } catch (ParserConfigurationException e) {
            // the parser does not support this feature
        }
    }


    /**
     * Needs a fresh instance, because the VAST element becomes the document root and DOM allows
     * only one root, so a second call fails. vastAd.vastVersion and vastAd.trackers are
     * dereferenced without null checks.
     */
    public void buildVast(VastAdParser vastAd) {
        Element vastElement = document.createElement("VAST");
        vastElement.setAttribute("version", vastAd.vastVersion);

        // Containers are created empty, kept in fields and filled later; children appear in the
        // order they are appended, which fixes element order in the output.
        adElement = document.createElement("Ad");
        vastElement.appendChild(adElement);

        document.appendChild(vastElement);
        eventTrackers = vastAd.trackers;

        adElement.setAttribute("id", vastAd.adId);

        inLineElement = document.createElement("InLine");
        Element adSystemElement = document.createElement("AdSystem");
        adSystemElement.setTextContent("Vidlane");
        inLineElement.appendChild(adSystemElement);

        creativesElement = document.createElement("Creatives");
        Element creativeElement = document.createElement("Creative");
        creativesElement.appendChild(creativeElement);

        linearElement = document.createElement("Linear");
        creativeElement.appendChild(linearElement);

        videoClicksElement = document.createElement("VideoClicks");
        Element adTitleElement;
        trackingEventsElement = document.createElement("TrackingEvents");

        linearElement.appendChild(videoClicksElement);
        linearElement.appendChild(trackingEventsElement);

        mediaFilesElement = document.createElement("MediaFiles");
        linearElement.appendChild(mediaFilesElement);

        adElement.appendChild(inLineElement);

        adTitleElement = document.createElement("AdTitle");
        String adTitleCDATA = vastAd.adTitle;
        // CDATA keeps markup characters in the title as text.
        adTitleElement.appendChild(document.createCDATASection(adTitleCDATA));
        inLineElement.appendChild(adTitleElement);

        // Impression and Error trackers are looked up by exact key and placed under InLine after
        // AdTitle; null entries and entries OfferUtils.isNotEmpty rejects are skipped.
        if (eventTrackers.get("Impression") != null) {
            for (Tracker impressionTrackingURL : eventTrackers.get("Impression")) {
                if (impressionTrackingURL != null && OfferUtils.isNotEmpty(impressionTrackingURL.url)) {
                    String trackingURL = impressionTrackingURL.url;
                    Element impressionElement = document.createElement("Impression");
                    impressionElement.appendChild(document.createCDATASection(trackingURL));
                    inLineElement.appendChild(impressionElement);
                }
            }
        }

        if (eventTrackers.get("Error") != null) {
            for (Tracker errorTrackingURL : eventTrackers.get("Error")) {
                if (errorTrackingURL != null && OfferUtils.isNotEmpty(errorTrackingURL.url)) {
                    Element errorElement = document.createElement("Error");
                    errorElement.appendChild(document.createCDATASection(errorTrackingURL.url));
                    inLineElement.appendChild(errorElement);
                }
            }
        }

        // Click trackers go under VideoClicks, ahead of the ClickThrough and CustomClick elements
        // appended later.
        if (eventTrackers.get("ClickTracking") != null) {
            for (Tracker clickTrackingURL : eventTrackers.get("ClickTracking")) {
                if (clickTrackingURL != null && OfferUtils.isNotEmpty(clickTrackingURL.url)) {
                    Element clickTrackingElement = document.createElement("ClickTracking");
                    clickTrackingElement.appendChild(document.createCDATASection(clickTrackingURL.url));
                    videoClicksElement.appendChild(clickTrackingElement);
                }
            }
        }

        Element trackingElement;

        // Every remaining key becomes Tracking elements with the key as the event attribute: a
        // "start" key with two URLs yields two Tracking event="start" entries. Keys handled
        // elsewhere are excluded ignoring case, and output order follows the map's key iteration.
        for (String event : eventTrackers.keySet()) {

            if (!event.equalsIgnoreCase("ClickTracking")
                    && !event.equalsIgnoreCase("CompanionClickTracking")
                    && !event.equalsIgnoreCase("Impression")
                    && !event.equalsIgnoreCase("Error")
                    && !event.equalsIgnoreCase("CustomClick")
                    && !event.equalsIgnoreCase("ViewableImpression")
                    && !event.equalsIgnoreCase("Viewable")
                    && !event.equalsIgnoreCase("NotViewable")
                    && !event.equalsIgnoreCase("ViewUndetermined")) {
                List<Tracker> listOftrackingURLs = eventTrackers.get(event);
                if (listOftrackingURLs != null && listOftrackingURLs.size() > 0) {
                    for (Tracker trackingURL : listOftrackingURLs) {
                        if (trackingURL != null && OfferUtils.isNotEmpty(trackingURL.url)) {
                            CDATASection cData = document.createCDATASection(trackingURL.url);
                            trackingElement = document.createElement("Tracking");
                            trackingElement.setAttribute("event", event);
                            trackingElement.appendChild(cData);
                            trackingEventsElement.appendChild(trackingElement);
                        }
                    }
                }
            }
        }

        // Appended after the click trackers, so ClickThrough follows them inside VideoClicks.
        if (OfferUtils.isNotEmpty(vastAd.clickThrough)) {
            Element clickThroughElement = document.createElement("ClickThrough");
            clickThroughElement.appendChild(document.createCDATASection(vastAd.clickThrough));
            videoClicksElement.appendChild(clickThroughElement);
        }

        // Added unconditionally and as plain text rather than CDATA.
        Element durationElement = document.createElement("Duration");
        String durationValue = vastAd.durationText;
        durationElement.setTextContent(durationValue);
        linearElement.appendChild(durationElement);

        if (OfferUtils.isNotEmpty(vastAd.adParameters)) {
            Element adParametersElement = document.createElement("AdParameters");
            adParametersElement.appendChild(document.createCDATASection(vastAd.adParameters));
            linearElement.appendChild(adParametersElement);
        }

        for (VastAdParser.MediaFile mediaFileInfo : vastAd.mediaFiles) {

            Element mediaFileElement;

            // Version "4.1" with apiFramework "VPAID" gives InteractiveCreativeFile; version
            // "3.0", or any other framework, gives MediaFile.
            if (vastAd.vastVersion.startsWith("4") && mediaFileInfo.apiFramework != null
                    && mediaFileInfo.apiFramework.startsWith("VPAID")) {
                mediaFileElement = document.createElement("InteractiveCreativeFile");
            } else {
                mediaFileElement = document.createElement("MediaFile");
            }
            mediaFileElement.setAttribute("delivery", mediaFileInfo.delivery);
            mediaFileElement.setAttribute("width", mediaFileInfo.width);
            mediaFileElement.setAttribute("height", mediaFileInfo.height);
            mediaFileElement.setAttribute("bitrate", mediaFileInfo.bitrate);
            mediaFileElement.setAttribute("type", mediaFileInfo.type);

            // Optional attributes are written only when present, so absent values add no empty
            // attributes.
            if (mediaFileInfo.scalable != null)
                mediaFileElement.setAttribute("scalable", mediaFileInfo.scalable.toString());

            if (mediaFileInfo.maintainAspectRatio != null)
                mediaFileElement.setAttribute("maintainAspectRatio", mediaFileInfo.maintainAspectRatio.toString());

            if (mediaFileInfo.apiFramework != null)
                mediaFileElement.setAttribute("apiFramework", mediaFileInfo.apiFramework);

            mediaFileElement.appendChild(document.createCDATASection(mediaFileInfo.value));

            mediaFilesElement.appendChild(mediaFileElement);
        }

        // Attached only now, after its Linear content is complete, which places Creatives after
        // Impression and Error inside InLine.
        inLineElement.appendChild(creativesElement);

        // Added even when no snippet is present or parses, leaving an empty element.
        Element extensionsElement = document.createElement("Extensions");

        inLineElement.appendChild(extensionsElement);

        // One try covers the whole loop, so a snippet that fails to parse stops the remaining ones
        // while those already imported stay; the exception is only logged.
        try {
            for (int i = 0; i < vastAd.extensions.size(); i++) {
                String str = vastAd.extensions.get(i);
                // parse each extension snippet into its own Document
                if (str != null && str.length() > 0) {
                    Document doc;
                    // The builder is shared by all instances and DocumentBuilder is not guaranteed
                    // thread-safe, so parsing is serialized on it.
                    synchronized (documentBuilder) {
                        doc = documentBuilder.parse(new InputSource(new StringReader(str)));
                    }

                    // Add the document's root node to the existing document we made above.
                    Element root = doc.getDocumentElement();
                    // importNode makes a deep copy owned by this document, since a node belonging
                    // to another Document cannot be appended directly.
                    extensionsElement.appendChild(document.importNode(root, true));
                }
            }
        } catch (Exception e) {
            LogFileWriter.logException("", e);
        }

        // Only the first character is checked, so "4.0" and "4.2" both qualify for the sections
        // below.
        if (vastAd.vastVersion.startsWith("4")) {
            // Added even with no viewability trackers, leaving an empty element.
            Element viewableImpressionElement = document.createElement("ViewableImpression");
            inLineElement.appendChild(viewableImpressionElement);

            // Viewable, NotViewable and ViewUndetermined keys yield one child per URL, named by
            // the key as written, so a "Viewable" key gives Viewable elements holding the URL as
            // CDATA.
            for (String event : eventTrackers.keySet()) {
                if (!event.equalsIgnoreCase("Viewable")
                        && !event.equalsIgnoreCase("NotViewable")
                        && !event.equalsIgnoreCase("ViewUndetermined")) {
                    continue;
                }

                List<Tracker> listOftrackingURLs = eventTrackers.get(event);
                if (listOftrackingURLs != null && listOftrackingURLs.size() > 0) {
                    for (Tracker trackingURL : listOftrackingURLs) {
                        if (trackingURL != null && OfferUtils.isNotEmpty(trackingURL.url)) {
                            trackingElement = document.createElement(event);
                            trackingElement.appendChild(document.createCDATASection(trackingURL.url));
                            viewableImpressionElement.appendChild(trackingElement);
                        }
                    }
                }
            }
        }

        if (vastAd.vastVersion.startsWith("4")) {
            Element adVerificationsElement = document.createElement("AdVerifications");
            // Every script resource or tracker below shares this one Verification element.
            Element verificationElement = document.createElement("Verification");
            adVerificationsElement.appendChild(verificationElement);
            inLineElement.appendChild(adVerificationsElement);

            // Scripts from extraStrings take precedence; ViewableImpression trackers are used only
            // when there are none.
            if (vastAd.extraStrings.size() > 0) {
                for (String javaScriptResource : vastAd.extraStrings) {
                    Element javaScriptResourceElement = document.createElement("JavaScriptResource");
                    javaScriptResourceElement.appendChild(document.createCDATASection(javaScriptResource));
                    verificationElement.appendChild(javaScriptResourceElement);
                }
            } else {
                // Looks for a key equal to ViewableImpression ignoring case; its trackers become
                // children of Verification, named as the key is written.
                for (String event : eventTrackers.keySet()) {
                    if (!event.equalsIgnoreCase("ViewableImpression")) {
                        continue;
                    }

                    List<Tracker> listOftrackingURLs = eventTrackers.get(event);
                    if (listOftrackingURLs != null && listOftrackingURLs.size() > 0) {
                        for (Tracker trackingURL : listOftrackingURLs) {
                            if (trackingURL != null && OfferUtils.isNotEmpty(trackingURL.url)) {
                                trackingElement = document.createElement(event);
                                trackingElement.appendChild(document.createCDATASection(trackingURL.url));
                                verificationElement.appendChild(trackingElement);
                            }
                        }
                    }
                    // only the first matching key is used
                    break;
                }
            }
        }

        if (vastAd.vastVersion.startsWith("4")) {
            // Lands in VideoClicks after ClickTracking and ClickThrough, and is added even without
            // custom click trackers.
            Element customClickElement = document.createElement("CustomClick");
            videoClicksElement.appendChild(customClickElement);

            for (String event : eventTrackers.keySet()) {
                if (!event.equalsIgnoreCase("CustomClick")) {
                    continue;
                }

                List<Tracker> listOftrackingURLs = eventTrackers.get(event);
                if (listOftrackingURLs != null && listOftrackingURLs.size() > 0) {
                    for (Tracker trackingURL : listOftrackingURLs) {
                        if (trackingURL != null && OfferUtils.isNotEmpty(trackingURL.url)) {
                            // Children are named by the key as written, so a "customclick" key
                            // produces customclick elements.
                            trackingElement = document.createElement(event);
                            trackingElement.appendChild(document.createCDATASection(trackingURL.url));
                            customClickElement.appendChild(trackingElement);
                        }
                    }
                }
                // only the first matching key is used
                break;
            }
        }
    }
}

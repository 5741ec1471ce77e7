/*
 * Turns an ad response into a campaign object, choosing by config.responseFormat between
 * AdResponseParser and a VAST path. The VAST path treats its input as either an http tag URI,
 * which it fetches, or inline XML, parses it, and keeps following the tag URI the parser leaves
 * behind until an ad is parsed, an error code is set, or six documents have been read. A non-zero
 * parser error aborts with an AdException; otherwise the parsed state decides whether the result
 * is an AdSession or a VpaidCampaign, and non-full-screen configs are rejected for the imaTracking
 * and VPAID cases. createCampaign maps a type number to a new empty campaign that the callers then
 * fill in.
 */
package ads.vast;

import java.nio.charset.StandardCharsets;
import ads.request.OfferUtils;
import android.content.Context;

import app.vast.MessageBuilder;
import app.vast.OfferManager;
import app.vast.Tracker;
import app.vast.VastAdParser;
import app.vast.VastParser;

import app.core2.TellalinManager;
import app.log.LogFileWriter;
import app.network.tasks.HttpMethod;
import ads.request.AdRequestBuilder;
import ads.request.CardFactory;
import ads.request.HttpClient;
import ads.request.StringUtils;
import ad.parser.AdResponseParser;
import campaign.CampaignInfo;
import enums.ErrorCode;
import exception.AdException;

import com.tellalin.sdk.AdConfig;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.StringReader;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class AdCampaignFactory {
    /**
     * Format 0 hands the raw string and the campaign info to AdResponseParser.parseCampaign;
     * format 1 runs the VAST path, which does not use campaignInfo; any other value throws a plain
     * Exception.
     */
    public static AdCampaign createAd(String str, Context context, CampaignInfo campaignInfo, AdConfig config) throws Exception {
        switch (config.responseFormat) {
            case 0:
                return AdResponseParser.parseCampaign(str, context, campaignInfo, config);
            case 1:
                return parseVastCampiagn(str, context, config);
            default:
                throw new Exception("Invalid ResponseFormat");
        }
    }

    /**
     * Returns an AdSession or a VpaidCampaign, or throws; each AdException thrown directly by this
     * method starts its message with an ErrorCode text, and the first one also appends the
     * parser's numeric error.
     */
    private static AdCampaign parseVastCampiagn(String url, Context context, AdConfig config) throws Exception {
        // Kept in a local so later throws can report it; it becomes ERROR_INVALID_CAMPAIGN_NATIVE
        // once parsing succeeds and ERROR_INVALID_OFFER when the ad id is missing.
        ErrorCode errorCode = ErrorCode.ERROR_NO_CAMPAIGN;
        VastParser vastParser = new VastParser();
        parse:
        {
            try {
                // The builder and XPath come from factories held in VastAdParser statics; a
                // configuration failure is logged and leaves the labelled block, going straight to
                // the error-code check below.
                vastParser.documentBuilder = VastAdParser.documentBuilderFactory.newDocumentBuilder();
                vastParser.xPath = VastAdParser.xPathFactory.newXPath();
            } catch (ParserConfigurationException e) {
                LogFileWriter.logException("Could not initialize the document builder factory!!", e);
                break parse;
            }
            // External entities of the fetched XML are never resolved
            vastParser.documentBuilder.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
            // The argument may be a URI or inline XML; both start from vastTagUri, and each later
            // pass reads whatever value the parse calls left in that field.
            vastParser.vastTagUri = url;
            // depth counts documents read, done becomes true when a parse call reports the chain
            // finished, and content holds the text of the current pass.
            int depth = 0;
            String content = "";
            boolean done = false;
            // Follows wrapper tags until an ad is parsed, an error occurs or the depth limit is passed
            while (true) {
                depth++;
                // Only values starting with http are fetched: macros are substituted first and the
                // result is requested with GET. A request that throws AdException is logged and
                // content keeps its previous value, which is empty on the first pass.
                if (vastParser.vastTagUri.startsWith("http")) {
                    try {
                        vastParser.vastTagUri = AdRequestBuilder.replaceMacros(vastParser.vastTagUri, context, vastParser);
                        LogFileWriter.logDebug("VastTagURI: {} " + vastParser.vastTagUri);
                        content = HttpClient.request(vastParser.vastTagUri, "", HttpMethod.GET, context);
                    } catch (AdException e) {
                        LogFileWriter.logException("", e);
                    }
                } else {
                    // Anything else is taken as the VAST XML itself, so a document passed in
                    // directly is parsed on the first pass.
                    content = vastParser.vastTagUri;
                }
                // Null or empty content sets error 301 and leaves the loop without parsing.
                if (content == null || content.length() == 0) {
                    LogFileWriter.logError("Empty url content");
                    vastParser.errorCode = 301;
                    break;
                }
                ByteArrayInputStream stream = null;
                boolean next = false;
                try {
                    // Content is encoded as UTF-8 bytes for the document builder; the finally
                    // block closes the stream whatever the outcome.
                    stream = new ByteArrayInputStream(content.getBytes(StandardCharsets.UTF_8));
                    Element documentElement = vastParser.documentBuilder.parse(stream).getDocumentElement();
                    Node node = vastParser.selectNode("/VAST", documentElement);
                    // A document whose root is not selected by /VAST gets error 101, and since
                    // next stays false the loop ends.
                    if (node == null) {
                        LogFileWriter.logError("XML is not VAST");
                        vastParser.errorCode = 101;
                    } else {
                        LogFileWriter.logDebug("VAST element is present");
                        // A version of 0 means none was found and sets error 102; versions 2, 3
                        // and 4 each use their own parse call, and any other value sets 102 and
                        // marks the chain done.
                        int version = vastParser.parseVersion(node);
                        if (version == 0) {
                            LogFileWriter.logError("version is absent");
                            vastParser.errorCode = 102;
                        } else {
                            LogFileWriter.logDebug("vast version ---- {} " + vastParser.vastVersion);
                            if (version == 2) {
                                done = vastParser.parseAd(depth, documentElement);
                            } else if (version == 3) {
                                done = vastParser.parseAdWithIcons(depth, documentElement);
                            } else if (version == 4) {
                                done = vastParser.parseAd(depth, documentElement, context);
                            } else {
                                LogFileWriter.logError("incompatible vast version");
                                vastParser.errorCode = 102;
                                done = true;
                            }
                            // next is only computed when imaTracking is false, so an imaTracking
                            // document is never followed further. Example: a wrapper parsed at
                            // depth 5 with no error gives next true, the loop reads a sixth
                            // document, and at depth 6 next is false whatever that parse returned.
                            if (!vastParser.imaTracking) {
                                next = depth <= 5 && !done && vastParser.errorCode == 0;
                            }
                        }
                    }
                } catch (SAXException | IOException e) {
                    LogFileWriter.logException("Exception: ", e);
                    // Malformed XML or a read failure sets error 100; next stays false, so the
                    // loop ends.
                    vastParser.errorCode = 100;
                } finally {
                    if (stream != null) {
                        try {
                            stream.close();
                        } catch (IOException e) {
                            LogFileWriter.logException("Could not close input stream", e);
                        }
                    }
                }
                if (!next) {
                    break;
                }
            }
            // Error 302 is set when the loop ended past depth 5 on a document that was not final
            // and no other error was set.
            if (depth > 5 && !done && vastParser.errorCode == 0) {
                vastParser.errorCode = 302;
            }
        }
        // Any parser error, including one set inside a parse call, aborts here; the message is the
        // ErrorCode text followed by Vast Error and the number.
        if (vastParser.errorCode != 0) {
            throw new AdException(errorCode.toString() + " Vast Error " + vastParser.errorCode);
        }
        try {
            // Comma-separated ids of cached offers that the parser marked invalid are queued on
            // TellalinManager.pendingLogs, skipping pieces OfferManager.hasText rejects; a,,b
            // splits into a, an empty piece and b. Any failure here is only logged, so it cannot
            // block the campaign.
            if (OfferManager.hasText(vastParser.invalidCachedOfferIds)) {
                for (String id : vastParser.invalidCachedOfferIds.split("\\,")) {
                    if (OfferManager.hasText(id)) {
                        TellalinManager.pendingLogs.add(id);
                    }
                }
            }
        } catch (Exception e) {
            LogFileWriter.logException("Could not handle expired offers", e);
        }

        // From here on, rejections of non-full-screen configs use ERROR_INVALID_CAMPAIGN_NATIVE.
        errorCode = ErrorCode.ERROR_INVALID_CAMPAIGN_NATIVE;
        AdCampaign campaignEntries;
        // Without an ad id nothing is built: the else branch logs and throws ERROR_INVALID_OFFER.
        if (OfferUtils.isNotEmpty(vastParser.adId)) {
            LogFileWriter.logInfo(MessageBuilder.create("Current offer id: ").append(vastParser.adId).toString());
            try {
                Map<String, List<Tracker>> trackers = vastParser.trackers;
                // Writes every tracker URL, trimmed, as name:url lines between Begin and End
                // markers; Throwable is caught so a bad tracker entry never stops campaign
                // creation.
                if (trackers != null && trackers.size() > 0) {
                    LogFileWriter.writeTrackerLog("Trackers:Begin");
                    for (String trackerName : vastParser.trackers.keySet()) {
                        for (int j = 0; j < vastParser.trackers.get(trackerName).size(); ++j) {
                            LogFileWriter.writeTrackerLog("Trackers:" + trackerName + ":" + vastParser.trackers.get(trackerName).get(j).url.trim());
                        }
                    }

                    LogFileWriter.writeTrackerLog("Trackers:End");
                }
            } catch (Throwable e) {
                LogFileWriter.logException("", e);
            }

            // The imaTracking branch needs a full-screen config and returns an AdSession carrying
            // only the parser and the skip offset; measurement info, actions and cards are not
            // applied here as they are in the media-file branch.
            if (vastParser.imaTracking) {
                if (!config.isFullScreen) {
                    LogFileWriter.logError("IMA Not supported for native ads");
                    throw new AdException(errorCode.toString());
                }

                AdSession adSession = (AdSession) createCampaign(0);
                campaignEntries = adSession;
                adSession.vastAd = vastParser;
                adSession.skipOffset = vastParser.skipOffset;
                // The parser's skip offset is divided by 1000 with integer division, so 5000
                // becomes 5 and 1500 becomes 1; zero stays zero.
                if (adSession.skipOffset != 0) {
                    adSession.skipOffset /= 1000;
                }
            } else {
                // Non-VPAID ads need a non-null first media file with a non-empty value; otherwise
                // control falls past this block and ERROR_NO_CAMPAIGN is thrown.
                if (!vastParser.vpaidLoaded) {
                    List<VastAdParser.MediaFile> mediaFiles = vastParser.mediaFiles;
                    if (mediaFiles != null && mediaFiles.size() != 0 && vastParser.mediaFiles.get(0) != null && OfferUtils.isNotEmpty(vastParser.mediaFiles.get(0).value)) {
                        AdSession ad;
                        try {
                            ad = (AdSession) createCampaign(0);
                            ad.vastAd = vastParser;
                            ad.skipOffset = vastParser.skipOffset;
                            if (ad.skipOffset != 0) {
                                ad.skipOffset /= 1000;
                            }

                            // Measurement and audience settings are applied first, then actions
                            // and cards, all on the same AdSession.
                            OfferManager.applyMoatInfo(ad);
                            AdResponseParser.applyNielsenInfo(ad);
                            ad.actions = vastParser.actions;
                            // ad.actions must be non-null here; a null list throws a
                            // NullPointerException that the outer catch reports as
                            // ERROR_CREATE_VAST. Extra trackers replace the actions only when the
                            // parser gave none, and if parsing them fails the empty list is kept.
                            int actionCount = ad.actions.size();
                            try {
                                if (actionCount == 0 && OfferUtils.isNotEmpty(ad.vastAd.extraActions)) {
                                    ad.actions = AdResponseParser.parseExtraTrackers(ad.vastAd.adId, ad.vastAd.extraActions);
                                }
                            } catch (Exception e) {
                                LogFileWriter.logException("Failed To Parse Actions !", e);
                            }

                            // Ad cards are built only when companions exist, while end cards are
                            // built every time, after the actions are final.
                            if (vastParser.companions.size() > 0) {
                                CardFactory.buildAdCards(ad);
                            }

                            CardFactory.buildEndCards(ad);
                            // Non-full-screen configs can drop the ad through shouldFilterAd,
                            // which throws ERROR_INVALID_CAMPAIGN_NATIVE.
                            if (!config.isFullScreen) {
                                boolean filter = AdResponseParser.shouldFilterAd(ad);
                                if (filter) {
                                    throw new AdException(errorCode.toString());
                                }
                            }

                            // A 360 video needs the 360 renderer class on the classpath; any
                            // Throwable from Class.forName turns into ERROR_INVALID_CAMPAIGN_360.
                            if (ad.vastAd.is360Video) {
                                boolean sdkShow360Ad = true;

                                try {
                                    Class.forName("com.tellalin.sdk360ext.md360director.vrlib.MDVRLibrary");
                                } catch (Throwable e) {
                                    LogFileWriter.logError(" 360 ACME SDK not found");
                                    sdkShow360Ad = false;
                                }

                                if (!sdkShow360Ad) {
                                    throw new AdException(ErrorCode.ERROR_INVALID_CAMPAIGN_360.toString());
                                }
                            }
                        } catch (Exception e) {
                            // AdExceptions raised above pass through unchanged so their codes
                            // survive; any other exception is logged and replaced by
                            // ERROR_CREATE_VAST.
                            if (e instanceof AdException) {
                                throw e;
                            }

                            LogFileWriter.logException("Vast Ad Creation failed", e);
                            throw new AdException(ErrorCode.ERROR_CREATE_VAST.toString());
                        }

                        return ad;
                    }

                    LogFileWriter.logError("No Campaign Available !");
                    throw new AdException(ErrorCode.ERROR_NO_CAMPAIGN.toString());
                }

                // VPAID ads reach this point only when vpaidLoaded is true and, like the
                // imaTracking case, need a full-screen config.
                if (!config.isFullScreen) {
                    LogFileWriter.logError("VPAID Not supported for Native ads");
                    throw new AdException(errorCode.toString());
                }

                VpaidCampaign vpaidCampaign = (VpaidCampaign) createCampaign(1);
                vpaidCampaign.vastAd = vastParser;
                vpaidCampaign.vpaid = true;
                // The analytics key is copied only when the parser names MOATANALYTICS and the key
                // has text; otherwise the campaign keeps the value it was created with.
                if ("MOATANALYTICS".equals(vastParser.analytics)) {
                    String analyticsKey = vastParser.analyticsKey;
                    if (OfferManager.hasText(analyticsKey)) {
                        vpaidCampaign.analyticsKey = analyticsKey;
                    }
                }
                campaignEntries = vpaidCampaign;
            }
        } else {
            LogFileWriter.logError("Invalid offer id !");
            errorCode = ErrorCode.ERROR_INVALID_OFFER;
            throw new AdException(errorCode.toString());
        }

        return campaignEntries;
    }

    /**
     * Builds an empty campaign of the given kind: 0 gives AdSession, 1 VpaidCampaign, 2
     * MraidCampaign, and any other number throws AdException. Callers cast the result, so the
     * number must match the cast.
     */
    public static AdCampaign createCampaign(int campaignType) throws Exception {
        switch (campaignType) {
            case 0:
                return new AdSession();
            case 1:
                return new VpaidCampaign();
            case 2:
                return new MraidCampaign();
            default:
                throw new AdException("Invalid AdCampaignType");
        }
    }
}

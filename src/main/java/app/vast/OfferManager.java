/*
 * Copies MOAT analytics settings from an ad JSON object or a parsed VAST ad onto its campaign or
 * session. getMoatData parses the analytics data JSON into a map of up to seven known keys. The
 * other methods are independent static helpers for null checks, text tests, splitting, joining and
 * multi-string replacement. VastParser calls replaceEach to strip line breaks from media file URLs
 * and hasText to test node text. No state is shared between the methods.
 */
package app.vast;

import android.text.TextUtils;

import ads.request.OfferUtils;
import ads.request.StringUtils;
import ads.vast.AdSession;
import ads.vast.MraidCampaign;
import app.log.LogFileWriter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class OfferManager {
    /**
     * Runs only when the trimmed "analytics" value is exactly MOATANALYTICS; optString gives ""
     * for a missing key, so an absent key skips it too. The key goes to offer.category and the
     * parsed map to offer.customParams, each only when usable or non-empty, so earlier values
     * survive otherwise.
     */
    public static void applyMoatData(MraidCampaign offer, JSONObject object) {
        if("MOATANALYTICS".equals(object.optString("analytics").trim())){

            if (StringUtils.isUsable(object.optString("analytics_key").trim())) {
                offer.category = object.optString("analytics_key").trim();
            }

            String moatData = object.optString("analytics_data").trim();
            if (OfferUtils.isNotEmpty(moatData)) {
                Map<String, String> moatMap = getMoatData(moatData);
                // An empty map leaves customParams unchanged; the map is empty when the JSON can't
                // be parsed or has none of the known keys.
                if (moatMap.size() > 0) {
                    offer.customParams = moatMap;
                }
            } else {
                LogFileWriter.logInfo("MOAT data is Empty");
            }

        }
    }
    /**
     * Compares the ad's analytics type untrimmed and exactly. The session's key and params change only for
     * usable input, so earlier values survive otherwise.
     */
    public static void applyMoatInfo(AdSession session){
        if ("MOATANALYTICS".equals(session.vastAd.analytics)) {
            if (StringUtils.isUsable(session.vastAd.analyticsKey)) {
                session.analyticsKey = session.vastAd.analyticsKey;
            }
            String moatData = session.vastAd.analyticsData;
            if (OfferUtils.isNotEmpty(moatData)) {
                Map<String, String> moatMap = getMoatData(moatData);
                if (!moatMap.isEmpty()) {
                    if (StringUtils.isUsable(session.vastAd.moatImpressions)) {
                        // Overwrites any zMoatVASTIDs value parsed from the analytics data with
                        // the ad's own moatImpressions.
                        moatMap.put("zMoatVASTIDs", session.vastAd.moatImpressions);
                    }
                    session.customParams = moatMap;
                }
            }
        } else {
            LogFileWriter.logInfo("MOAT data is Empty");
        }
    }

    /**
     * Returns obj unchanged; for null it throws NullPointerException with String.valueOf(message),
     * so a null message gives the text "null".
     */
    public static <T> T requireNonNull(T obj, Object message) {
        if (obj == null) throw new NullPointerException(String.valueOf(message));
        return obj;
    }
    /**
     * Zero is accepted; only negative values throw, with no message.
     */
    public static int requireNonNegative(int i) {
        if (i < 0)
            throw new IllegalArgumentException();
        return i;
    }
    /**
     * True for any non-empty sequence, including whitespace-only text such as " ", unlike
     * isNotBlank, which rejects it.
     */
    public static boolean hasText(CharSequence str) {
        return (str != null && str.length() != 0);
    }

    //Will pass quickly if input is null/empty
    public static String replaceEach(String text, String[] searchList, String[] replacementList) {
        // One pass with no repetition, so replacement text is never rescanned.
        return replaceEach(text, searchList, replacementList, false, 0);
    }

    /**
     * Replaces each leftmost match among the search strings with the replacement at the same
     * index, copying the untouched text between matches. On a tie at one position the lower index
     * wins, because only a strictly smaller position replaces the current pick. Null or empty
     * search entries and null replacements are ignored. Example: "aXbY" with ["X","Y"] and
     * ["1","22"] gives "a1b22".
     */
    public static String replaceEach(String text, String[] searchList, String[] replacementList, boolean repeat, int timeToLive) {
        // Null or empty text or lists return text unchanged before the length check, so mismatched
        // lengths throw only for non-empty input.
        if (text == null || text.isEmpty() || searchList == null ||
                searchList.length == 0 || replacementList == null || replacementList.length == 0) {
            return text;
        }

        // A call with timeToLive n allows n replacing passes: the pass reached at -1 throws before
        // it scans. So with n = 0 and repeat set, any match at all ends in this exception.
        if (timeToLive < 0) {
            throw new IllegalStateException("Aborting to protect against StackOverflowError - output of one loop is the input of another");
        }

        // search for the next instance per string
        int i = 0;
        int tempIndex = -1;
        // index of replace array that will replace the search string found
        int replaceIndex = -1;
        int textIndex = -1;
        int searchLength = searchList.length;
        int replaceLength = replacementList.length;

        if (searchLength != replaceLength)
            throw new IllegalArgumentException("Search and Replace array lengths don't match: " + searchLength + " vs " + replaceLength);
        // Marks search strings already absent from the rest of the text; later searches start
        // further right, so a string missing once is never looked for again.
        boolean[] noMoreMatchesForReplIndex = new boolean[searchLength];

            for (i = 0; i < searchLength; i++) {
                if (!noMoreMatchesForReplIndex[i] && searchList[i] != null && !searchList[i].isEmpty() && replacementList[i] != null) {
                    tempIndex = text.indexOf(searchList[i]);

                    // see if we need to keep searching for this
                    if (tempIndex == -1) {
                        noMoreMatchesForReplIndex[i] = true;
                    } else {
                        if (textIndex == -1 || tempIndex < textIndex) {
                            textIndex = tempIndex;
                            replaceIndex = i;
                        }
                    }
                }
            }

        // no search strings found, we are done
        if (textIndex == -1) {
            return text;
        }
        int increase = 0;

        // count the replacement text elements that are larger than their corresponding text being replaced
        for (i = 0; i < searchList.length; i++) {
            if (searchList[i] == null || replacementList[i] == null) {
                continue;
            }
            int greater = replacementList[i].length() - searchList[i].length();
            if (greater > 0) {
                increase += 3 * greater; // assume 3 matches
            }
        }
        // have upper-bound at 20% increase, then let Java take over
        increase = Math.min(increase, text.length() / 5);

        StringBuilder buf = new StringBuilder(text.length() + increase);

        int start = 0;
        while (textIndex != -1) {

            for (i = start; i < textIndex; i++) {
                buf.append(text.charAt(i));
            }
            buf.append(replacementList[replaceIndex]);

            // Resumes in the original text after the matched string, so inserted replacements
            // aren't searched again in this pass; in the example start goes to 2, then 4.
            start = textIndex + searchList[replaceIndex].length();

            textIndex = -1;
            replaceIndex = -1;

                for (i = 0; i < searchLength; i++) {
                    if (!noMoreMatchesForReplIndex[i] && searchList[i] != null && !searchList[i].isEmpty() && replacementList[i] != null) {
                        tempIndex = text.indexOf(searchList[i], start);

                        // see if we need to keep searching for this
                        if (tempIndex == -1) {
                            noMoreMatchesForReplIndex[i] = true;
                        } else {
                            if (textIndex == -1 || tempIndex < textIndex) {
                                textIndex = tempIndex;
                                replaceIndex = i;
                            }
                        }
                    }
                }
        }
        int textLength = text.length();

        // Copies the tail after the last match; this is empty when the text ends in a match.
        for (i = start; i < textLength; i++) {
            buf.append(text.charAt(i));
        }
        String result = buf.toString();
        if (!repeat) {
            return result;
        }
        // Rescans the whole result, so a replacement that contains a search string is replaced
        // again on the next pass, until a pass finds nothing.
        return replaceEach(result, searchList, replacementList, repeat, timeToLive - 1);
    }

    //Joining upto first 'limit' number of items from the collection.
    public static String joinWithLimit(Collection<String> campaignsLeaderId, String separator, int limit) {
        // handle null, zero and one elements before building a buffer
        if (campaignsLeaderId == null) {
            return "";
        } else if (campaignsLeaderId.size() < 1) {
            return "";
        }
        StringBuilder sb = new StringBuilder();

        int i = 0;
        Iterator<String> itr = campaignsLeaderId.iterator();
        // hasNext is tested first, so i advances only when an element exists; i++ < limit lets
        // exactly limit elements through. For example, ["a","b","c"] with "," and 2 gives "a,b",
        // and a limit of 0 or below gives "".
        while (  itr.hasNext() && i++<limit){
            sb.append(itr.next()).append(separator);
        }
        // Drops the separator added after the last element.
        if (sb.length() > separator.length()) {
            sb.setLength(sb.length() - separator.length());
        }
        return (sb.toString());
    }

    public static <T> List<T> newSynchronizedList(int capacity) {
        // A negative capacity falls back to the default constructor, because ArrayList rejects
        // negative sizes.
        return capacity >= 0 ?
                Collections.synchronizedList(new ArrayList<T>(capacity)) :
                Collections.synchronizedList(new ArrayList<T>());
    }

    /**
     * Splits on a comma plus any whitespace after it: "a, b,c" gives [a, b, c], while whitespace
     * before a comma is kept.
     */
    public static List<String> splitCommaSeparated(final String source) {
        return split(source, ",\\s*");
    }
    /**
     * pattern is a regular expression. A null or empty source gives an immutable empty list;
     * otherwise the result is a fixed-size list from String.split, which drops trailing empty
     * strings, so "a,," gives [a].
     */
    public static List<String> split(final String source, final String pattern) {
        return TextUtils.isEmpty(source) ? Collections.emptyList() :
                Arrays.asList(source.split(pattern));
    }
    /**
     * Returns a new list of the trimmed non-empty entries in their order, or null for null input.
     */
    public static List<String> trimAndFilterEmpty(final List<String> source) {
        if (source == null) return null;
        ArrayList<String> result = new ArrayList<>();
        for (String next : source) {
            String trimmed = next.trim();
            if (!TextUtils.isEmpty(trimmed)) result.add(trimmed);
        }
        return result;
    }
    /**
     * Unlike Collections.singletonMap, this returns a mutable HashMap that callers may add to.
     */
    public static <K, V> Map<K, V> singletonMap(K key, V value) {
        HashMap<K, V> map = new HashMap<>(1);
        map.put(key, value);
        return map;
    }

    /**
     * Copies level1 to level4, slicer1, slicer2 and zMoatVASTIDs when they are non-empty, and
     * ignores any other key. It never returns null: a parse failure is logged and gives an empty
     * map when the string is not a JSON object.
     */
    public static Map<String, String> getMoatData(String moatStr) {
        LogFileWriter.logDebug("Moat Analytics Data " + moatStr);
        Map<String, String> moatMap = new HashMap<>();
        try {
            JSONObject moatObj = new JSONObject(moatStr);
            String accountId = moatObj.optString("level1");
            if (OfferUtils.isNotEmpty(accountId)) {
                moatMap.put("level1", accountId);
            }

            String accountLabel = moatObj.optString("level2");
            if (OfferUtils.isNotEmpty(accountLabel)) {
                moatMap.put("level2", accountLabel);
            }

            String accountLabel2 = moatObj.optString("level3");
            if (OfferUtils.isNotEmpty(accountLabel2)) {
                moatMap.put("level3", accountLabel2);
            }

            String campaignLabel = moatObj.optString("level4");
            if (OfferUtils.isNotEmpty(campaignLabel)) {
                moatMap.put("level4", campaignLabel);
            }

            String creativeLabel = moatObj.optString("slicer1");
            if (OfferUtils.isNotEmpty(creativeLabel)) {
                moatMap.put("slicer1", creativeLabel);
            }

            String channelLabel = moatObj.optString("slicer2");
            if (OfferUtils.isNotEmpty(channelLabel)) {
                moatMap.put("slicer2", channelLabel);
            }

            String moatVastIds = moatObj.optString("zMoatVASTIDs");
            if (OfferUtils.isNotEmpty(moatVastIds)) {
                moatMap.put("zMoatVASTIDs", moatVastIds);
            }

        } catch (Exception e) {
            LogFileWriter.logException("Failed To Parse Moat Data !", e);
        }
        return moatMap;



    }

    /**
     * Null, empty and whitespace-only sequences count as blank, tested per character with
     * Character.isWhitespace; it returns false at the first other character.
     */
    public static boolean isBlank(CharSequence cs) {
        int strLen;
        if (cs == null || (strLen = cs.length()) == 0) {
            return true;
        }
        for (int i = 0; i < strLen; i++) {
            if (!Character.isWhitespace(cs.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isNotBlank(CharSequence cs) {
        return !isBlank(cs);
    }
}

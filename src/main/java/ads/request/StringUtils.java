/*
 * Static helpers for the request code: a check that treats null, empty and the text null as
 * unusable, hex MD5 hashing, a configuration check on the TellalinManager app id and key, and a
 * test of whether a campaign has trackers for an event. Each works only on its arguments or the
 * TellalinManager singleton and keeps no state.
 */
package ads.request;

import app.core2.TellalinManager;
import app.log.LogFileWriter;
import app.vast.Tracker;
import ads.vast.AdCampaign;
import event.VideoEvent;
import exception.AdException;
import settings.PreferenceWriter;
import settings.SettingsStore;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

public class StringUtils {

    public static boolean isUsable(String str) {
        if (str == null) {
            return false;
        }
        if (str.isEmpty()) {
            return false;
        }

        // Whitespace alone still passes, since trim gives an empty string: "  " is usable while "
        // NULL " is not.
        return !"null".equalsIgnoreCase(str.trim());
    }

    /**
     * Wraps hashWith for MD5, turning each checked failure into an AdException with its own
     * message.
     */
    public static String md5(String string) throws AdException {

        String MD5 = "MD5";
        String hash = null;

        try {
            hash = hashWith(string, MD5);
        } catch (NoSuchAlgorithmException e) {
            throw new AdException("NO Such Algorithm MD5 !");
        } catch (UnsupportedEncodingException e) {
            throw new AdException("Invalid Encoding !");
        } catch (Exception e) {
            LogFileWriter.logException("", e);
            throw new AdException("Exception in generating MD5 Hash !");
        }

        return hash;

    }

    public static String hashWith(String string, String type) throws NoSuchAlgorithmException, UnsupportedEncodingException {

        MessageDigest digest = MessageDigest.getInstance(type);
        byte[] bytes = digest.digest(string.getBytes("UTF-8"));

        StringBuilder hash = new StringBuilder();
        // Adding 0x100 forces three hex digits and substring(1) drops the leading 1, so every byte
        // gives two lowercase digits: byte 0x0a gives 266, "10a", then "0a", and MD5's 16 bytes
        // give 32 characters.
        for (byte aByte : bytes) {
            hash.append(Integer.toString((aByte & 0xff) + 0x100, 16).substring(1));
        }

        return hash.toString();

    }

    /**
     * Returns false at the first unusable app id or key; pniSuffix is saved under
     * third_party_user_id only when a context exists, and true is returned either way.
     */
    public static boolean checkConfig() {
        if (!isUsable(TellalinManager.getInstance().appId)) {
            LogFileWriter.logInfo("Provide a valid Application Id!");
            return false;
        }
        if (!isUsable(TellalinManager.getInstance().appKey)) {
            LogFileWriter.logInfo("Provide a valid Security Key!");
            return false;
        }

        if (OfferUtils.isNotEmpty(TellalinManager.getInstance().pniSuffix)) {
            if (TellalinManager.getInstance().getContext() != null) {
                SettingsStore settings = SettingsStore.getInstance(TellalinManager.getInstance().getContext());
                PreferenceWriter.putString(settings.preferences, "third_party_user_id",
                        TellalinManager.getInstance().pniSuffix);
            }
        }


        return true;
    }



    public static boolean hasEntries(VideoEvent event, AdCampaign ad) {
        // True only when the campaign's tracker map holds a non-empty list under the event's key.
        List<Tracker> list = ad.getTrackers().get(event.key);
        return list != null && !list.isEmpty();
    }
}

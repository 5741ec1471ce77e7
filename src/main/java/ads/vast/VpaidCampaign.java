package ads.vast;

import android.content.Context;

import mraid.MraidScriptResource;

import org.json.JSONObject;

/** A VAST campaign whose creative is a VPAID script run in a web view, with nothing to download. */
public class VpaidCampaign extends AdSession {
    /**
     * The page the ad runs in: the VPAID wrapper downloaded at start-up, given the ad's tag (the
     * response kept in tagline: the VAST or its URL) as a script string in place of [SDK_VAST_TAG].
     */
    @Override public String getStoreUrl(Context context) {
        // JSONObject.quote makes the tag a quoted, escaped script string, so quotes or line breaks
        // in the VAST can't end the literal early.
        return MraidScriptResource.vpaidHtml.replace("[SDK_VAST_TAG]", JSONObject.quote(tagline));
    }

    /** The ad is its page: ready to show once the wrapper is downloaded, with no file of its own. */
    @Override public String getAdText(Context context) { return getStoreUrl(context); }
}

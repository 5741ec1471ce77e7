/*
 * Fragment that plays an IMA-driven video ad inside a full-screen ActionWebView. onCreateView
 * reads the campaign, config and network info and builds the web view. onViewCreated loads the
 * bundled HTML, adds a close button and fires the play tracker. The page talks back through bridge
 * URLs, which VideoWebViewClient turns into handleEvent calls. handleEvent answers by running
 * script through evaluateScript on the UI thread and reports shown, failed, closed and gratified
 * to the host activity and the manager. fireTrackers sends the campaign's tracker URLs for a given
 * event name.
 */
package ad.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tellalin.sdk.AdConfig;
import com.tellalin.sdk.TellalinAdActivity;

import ads.request.StringUtils;
import ads.vast.AdCampaign;
import app.core2.TellalinManager;
import app.drawables.DrawableAssets;
import app.log.LogFileWriter;
import app.network.tasks.TrackerRequest;
import app.vast.LogHelper;
import app.vast.Tracker;
import campaign.CampaignInfo;
import mraid.MraidScriptResource;
import types.AdType;
import event.VideoEvent;
import webview.ActionWebView;
import ui.webview.FeedbackChromeClient;

import java.util.List;

import org.json.JSONObject;

public class VideoAdFragment2 extends Fragment {

    public Activity activity;
    public ActionWebView webView;
    /**
     * Read in onViewCreated. When it is true, a close button is added on top of the web view.
     */
    public boolean showCloseButton = true;
    /**
     * Set by the skip event. After a skip, allAdsCompleted closes the ad as not completed and
     * grants no reward.
     */
    public boolean skipped = false;

    public AdCampaign campaign;
    public AdConfig adConfig;
    public CampaignInfo networkInfo;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        // A failure here is logged and not rethrown, so the fields stay null and view creation
        // goes on.
        try {
            campaign = (AdCampaign) getArguments().getSerializable("AD_CAMPAIGN");
            adConfig = (AdConfig) getArguments().getSerializable("AD_CONFIG");
            networkInfo = (CampaignInfo) getArguments().getSerializable("AD_NETWORK_INFO");
        } catch (Throwable t) {
            LogFileWriter.logException("", t);
        }

        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);


        webView = new ActionWebView(activity);
        webView.setupView(activity, campaign);

        final RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(lp);
        webView.setBackgroundColor(Color.BLACK);

        return webView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The clients are set before loading, so the page-finished callback and bridge URLs from
        // the first load reach VideoWebViewClient.
        webView.setWebChromeClient(new FeedbackChromeClient(activity, campaign, null));
        webView.setWebViewClient(new VideoWebViewClient(this));

        // The campaign's offer id serves as the page's base URL. Without usable HTML, the ad
        // closes at once as not completed.
        if (StringUtils.isUsable(MraidScriptResource.html)) {
            webView.loadDataWithBaseURL(campaign.getOfferId(), MraidScriptResource.html, "text/html", "UTF-8", null);
        } else {
            LogFileWriter.logDebug("IMA_HTML_SOURCE not found");
            closeAd(false);
        }

        if (showCloseButton) {
            final ImageButton imageButton = new ImageButton(activity);
            imageButton.setId(1011);
            imageButton.setBackgroundColor(Color.TRANSPARENT);
            imageButton.setOnClickListener(new CloseClickListener(this));

            imageButton.setImageBitmap(DrawableAssets.getCloseBitmap());
            imageButton.setScaleType(ImageView.ScaleType.CENTER_CROP);

            ((ViewGroup) view).addView(imageButton);
        }

        // The play-button tracker fires as soon as the view is created, before the page has loaded
        // or started the ad.
        fireTrackers(VideoEvent.VIDEO_EVENT_PLAY_BUTTON_CLICK.key);
    }

    /**
     * Entry point for bridge events decoded by VideoWebViewClient. For adEvent, params names the
     * video event; for example, loaded is answered with playAd(), and start reports onAdShown as
     * AD_TYPE_TELLALIN. wrapperPrepared sends the campaign's tagline to initIMAWithTag.
     */
    public final void handleEvent(String event, String params) {
        if ("adEvent".equalsIgnoreCase(event)) {
            AdType adType = AdType.AD_TYPE_TELLALIN;
            LogFileWriter.logInfo("handling video ad event: " + params);

            // The quartile, pause, resume, complete and click events are accepted but trigger
            // nothing.
            switch (params) {
                case "skip":
                    // The flag is set even when no tracker fires because the host is not a
                    // TellalinAdActivity.
                    skipped = true;
                    if (getActivity() != null && getActivity() instanceof TellalinAdActivity) {
                        fireTrackers(VideoEvent.VIDEO_EVENT_SKIP.key);
                    }
                    break;
                case "resume":
                break;
                case "pause":
                    break;
                case "thirdquartile":
                    break;
                case "firstquartile":
                    break;
                case "midpoint":
                    break;
                case "start":
                    if (getActivity() != null && getActivity() instanceof TellalinAdActivity) {
                     ((TellalinAdActivity) getActivity()).onAdShown(adType);
                    }
                    break;
                case "complete":
                    break;
                case "adError":
                    // An ad error first reports failure to the activity and then closes the ad as
                    // not completed.
                    if (getActivity() != null && getActivity() instanceof TellalinAdActivity) {
                        ((TellalinAdActivity) getActivity()).onAdFailed(adType);
                        closeAd(false);
                    }
                    break;
                case "allAdsCompleted":
                    if (getActivity() != null && getActivity() instanceof TellalinAdActivity) {
                        // The close counts as completed only without a skip. The gratification
                        // tracker and onAdCompleted follow only for rewarded configs, and only
                        // under a TellalinAdActivity.
                        closeAd(!skipped);
                        if (!skipped && adConfig.isRewarded) {
                            fireTrackers(VideoEvent.VIDEO_EVENT_GRATIFICATION.key);
                            TellalinManager.getInstance().adResultNotifier.onGratified(adConfig, networkInfo, campaign.getVolume());
                        }
                    }
                    break;
                case "loaded":
                    evaluateScript("playAd();");
                    break;
                case "click":
                    break;
                default:
                    LogHelper.logConcat("unhandled event triggered: ", params);
                    break;
            }
        } else if ("wrapperPrepared".equalsIgnoreCase(event)) {
            try {
                final String ad_xml = campaign.tagline;
                // Newlines are stripped and JSONObject.quote escapes the rest, so the XML becomes
                // one JavaScript string literal, for example initIMAWithTag("<VAST ...>", false).
                String newAdXml = ad_xml.replaceAll("\n", "");

                String jsCall = "initIMAWithTag(" + JSONObject.quote(newAdXml) + ", false)";
                evaluateScript(jsCall);
            } catch (Exception e) {
                // Any failure here, such as a null tagline, is logged and closes the ad as not
                // completed.
                LogFileWriter.logException("", e);
                closeAd(false);
            }
        }
    }

    /**
     * Posts the script to the UI thread, because WebView methods must be called there. Without an
     * activity, the script is dropped and only a log line is written.
     */
    public final void evaluateScript(final String script) {
        Runnable myRunnable = new Runnable() {
            @Override
            public void run() {
                webView.evaluateJavascript(script, new ScriptResultCallback());
            }
        };

        if (activity != null) {
            activity.runOnUiThread(myRunnable);
        } else {
            LogFileWriter.logInfo("activity not found!");
        }
    }

    /**
     * Does nothing unless hosted by TellalinAdActivity. Each call fires the close trackers and
     * onAdClosed again.
     */
    public final void closeAd(boolean completed) {
        if (getActivity() != null && getActivity() instanceof TellalinAdActivity) {
            fireTrackers(VideoEvent.VIDEO_EVENT_CLOSE.key);
            ((TellalinAdActivity) getActivity()).onAdClosed(AdType.AD_TYPE_TELLALIN, completed);
        }
    }

    /**
     * Looks up the trackers listed under eventName. For each entry with a usable URL, it trims the
     * URL and starts one parallel TrackerRequest tagged with the offer id. Null entries and
     * unusable URLs are skipped.
     */
    public final void fireTrackers(String eventName) {
        if (campaign.getTrackers() != null && campaign.getTrackers().containsKey(eventName)) {
            List<Tracker> trackers = campaign.getTrackers().get(eventName);

            if (trackers != null && !trackers.isEmpty())
                for (final Tracker t : trackers) {
                    if (t != null) {
                        if (StringUtils.isUsable(t.url)) {
                            String trackerURL = t.url.trim();
                            new TrackerRequest(activity.getApplicationContext(), trackerURL, campaign.getOfferId()).executeInParallel();
                        }
                    }
                }
            // The early return means the no-trackers log appears only when the map or its key is
            // missing; an empty list passes silently.
            return;
        }
        LogHelper.logConcat("no trackers found for ", eventName);
    }

    @Override
    public void onDestroy() {
        // The web view is released when the fragment is destroyed, and the field is cleared in
        // either case.
        if (webView != null)
            webView.release();
        webView = null;
        super.onDestroy();
    }
}

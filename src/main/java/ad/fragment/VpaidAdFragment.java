/*
 * Fragment that shows a VPAID video ad through a VpaidInterstitialAd presenter and its
 * VpaidAdLayout. onCreateView sets full-screen window flags, builds the presenter from the
 * arguments and attaches the analytics web-view tracker. onViewCreated installs the web clients,
 * starts tracking, shows the card and wires the skip button. Page events arrive through
 * VpaidWebViewClient into handleVpaidEvent, which may set up a measurement session and then calls
 * playAd() in the page. Pause and resume reach the page as script calls, and onClosed reports the
 * close to the host activity once.
 */
package ad.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;

import ad.card.CardListener;
import ad.card.VpaidInterstitialAd;
import ads.omid.Extension;
import ads.omid.OmManager;
import ads.request.StringUtils;
import ads.tracking.AdManager;
import ads.tracking.AnalyticsTracker;
import ads.vast.AdCampaign;
import app.log.LogFileWriter;
import app.overlay.VpaidAdLayout;
import app.vast.MessageBuilder;
import campaign.CampaignInfo;
import com.iab.omid.library.pokkt.adsession.Owner;
import com.tellalin.sdk.AdConfig;
import com.tellalin.sdk.TellalinAdActivity;
import types.AdType;
import webview.ActionWebView;
import ui.webview.FeedbackChromeClient;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class VpaidAdFragment extends Fragment implements CardListener {

    /**
     * Set in onCreateView. evaluateScript and the lifecycle methods reach the VPAID web view
     * through it.
     */
    public VpaidAdLayout player;
    public VpaidInterstitialAd vpaidPresenter;
    /**
     * Set once the close has been reported. onDestroy calls onExit only while it is false.
     */
    public boolean closed;

    /**
     * Runs script in the VPAID web view on the UI thread, with results going to
     * VpaidScriptCallback. Without an attached activity, the script is dropped and only a log line
     * is written.
     */
    public final void evaluateScript(final String script) {
        Runnable myRunnable = new Runnable() {
            @Override
            public void run() {
                player.getWebViewVPAID().evaluateJavascript(script, new VpaidScriptCallback());
            }
        };

        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(myRunnable);
        } else {
            LogFileWriter.logInfo("activity not found!");
        }
    }

        @Override
        public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
            final Activity activity = getActivity();
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            getActivity().getWindow()
                    .setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN);

            AdCampaign campaign = (AdCampaign) getArguments().getSerializable("AD_CAMPAIGN");
            AdConfig adConfig = (AdConfig) getArguments().getSerializable("AD_CONFIG");
            CampaignInfo networkInfo = (CampaignInfo) getArguments().getSerializable("AD_NETWORK_INFO");

            vpaidPresenter = new VpaidInterstitialAd(activity, this, campaign, networkInfo, adConfig);
            // The cast requires createView to return a VpaidAdLayout, or it throws
            // ClassCastException.
            player = (VpaidAdLayout) vpaidPresenter.createView();

            ((AnalyticsTracker) AdManager.getInstance().tracker).attachWebViewTracker(player.getWebViewVPAID(), campaign);
            return player;
        }

        @Override
        public void onViewCreated (View view, Bundle savedInstanceState){
            super.onViewCreated(view, savedInstanceState);
            // The clients are set before showCard, so page events go to this fragment from the
            // start.
            player.getWebViewVPAID().setWebViewClient(new VpaidWebViewClient(this));
            player.getWebViewVPAID().setWebChromeClient(new FeedbackChromeClient(getActivity(), vpaidPresenter));
            ((AnalyticsTracker) AdManager.getInstance().tracker).startWebViewTracking();


            vpaidPresenter.showCard();

            // A skip click goes to the presenter's click handler, which decides what the skip
            // does.
            player.getTellalinSkipButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogFileWriter.logDebug("vpaid skip requested!");
                    vpaidPresenter.handleViewClick(v);
                }
            });
        }

        @Override
        public void onDestroy () {
            // The presenter's webViewReleased flag keeps the web view from being released twice.
            ActionWebView webViewVPAID = player.getWebViewVPAID();
            if (webViewVPAID != null && !vpaidPresenter.webViewReleased) {
                webViewVPAID.release();
                vpaidPresenter.webViewReleased = true;
            }
            if (!closed) {
                vpaidPresenter.onExit();
            }
            super.onDestroy();
        }

    /**
     * vjsPlayerReady builds OM session data when the campaign has at least one extension, sends it
     * to initOMIDSession and returns without playing. With no extensions, or if building the JSON
     * throws, it plays at once. omWrapperReady starts the OM session before playing,
     * omWrapperFailed only plays, and any other event does nothing.
     */
    public final void handleVpaidEvent ( final String event, WebView webView){
        if ("vjsPlayerReady".equalsIgnoreCase(event)) {
            AdCampaign campaign = vpaidPresenter.campaign;
            JSONObject sessionData = null;

            if (campaign.getExtensions() != null && campaign.getExtensions().size() >= 1) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("omid_sdk_version", "1.2.17-iab1276");
                    jsonObject.put("partner_name", "Tellalin");
                    jsonObject.put("partner_version", "8.0.0");

                    JSONArray array = new JSONArray();
                    // Null entries and extensions without a usable resource URL are left out, so
                    // vendors can be empty even when extensions exist.
                    for (Extension e : campaign.getExtensions()) {
                        if (e != null) {
                            JSONObject obj = new JSONObject();
                            if (StringUtils.isUsable(e.resourceUrl)) {
                                obj.putOpt("vendorKey", e.vendor);
                                obj.putOpt("javascriptResourceUrl", e.resourceUrl);
                                obj.putOpt("verificationParameters", e.verificationParameters);
                                array.put(obj);
                            }
                        }
                    }

                    jsonObject.put("vendors", array);
                    sessionData = jsonObject;
                } catch (Throwable ex) {
                    LogFileWriter.logException("", ex);
                }
            }

            if (sessionData != null) {
                OmManager OMIDManager = OmManager.getInstance();
                ArrayList<View> subViews = player.getSubViews();
                // The web view is registered with OmManager only when the OM SDK is available and
                // enabled; initOMIDSession is sent in either case.
                if (OmManager.isOmSdkAvailable() && OMIDManager.enabled) {
                    OMIDManager.setUpWebView(webView, Owner.JAVASCRIPT, subViews);
                }

                // The JSON becomes an object literal argument, e.g.
                // initOMIDSession({"partner_name":"Tellalin",...}). Playback then waits for
                // omWrapperReady or omWrapperFailed.
                String jsCall = MessageBuilder.create("initOMIDSession(").append(sessionData.toString()).append(")").toString();
                evaluateScript(jsCall);
                return;
            }
        } else if ("omWrapperReady".equalsIgnoreCase(event)) {
            OmManager.getInstance().startSession();
        } else {
            if (!"omWrapperFailed".equalsIgnoreCase(event)) return;
        }

        evaluateScript("playAd()");
    }

        @Override
        public void onClosed ( boolean skipped, boolean isExternalCall){
            if (getActivity() == null) return;

            // Reports at most once, as AD_TYPE_TELLALIN. The cast requires the host to be a
            // TellalinAdActivity.
            if (closed) return;

            ((TellalinAdActivity) getActivity()).onAdClosed(AdType.AD_TYPE_TELLALIN, isExternalCall);
            closed = true;
        }

        @Override
        public void onShown () {
            if (getActivity() == null) return;
            ((TellalinAdActivity) getActivity()).onAdShown(AdType.AD_TYPE_TELLALIN);
        }

        @Override
        public void onHidden () {

        }

        @Override
        public void onPause () {
            super.onPause();
            // Pausing tells the page to pause; onResume tells it to resume.
            evaluateScript("pauseAd()");
        }

        @Override
        public void onResume () {
            super.onResume();
            evaluateScript("resumeAd()");
        }

    }

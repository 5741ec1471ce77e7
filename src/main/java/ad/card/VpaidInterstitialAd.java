/*
 * Plays a VPAID creative as an interstitial in a web view. It loads the campaign HTML with the
 * Open Measurement script injected, and exposes a JavaScript bridge named "Android" for close and
 * gratify calls. Skip, feedback and page-driven closes all go through scheduleClose, which ends
 * the OM session at once and runs CloseRunnable on the main thread a second later.
 */
package ad.card;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.tellalin.sdk.AdConfig;

import campaign.CampaignInfo;
import app.core2.TellalinManager;
import app.core2.AdCallbackDispatcher;
import event.VideoEvent;
import app.log.LogFileWriter;
import ads.omid.OmManager;
import app.overlay.VpaidAdLayout;
import app.vast.MessageBuilder;
import ads.request.OfferUtils;
import ads.request.StringUtils;
import ads.vast.AdCampaign;

public class VpaidInterstitialAd
  extends BaseAdCard {
	public VpaidAdLayout adView;

	public CardListener listener;

	public Context context2;

	/**
	 * Set by CloseRunnable after it destroys the web view, so later runs do not destroy it again.
	 */
	public boolean closed	= false;
	public boolean webViewReleased;

	public VpaidInterstitialAd (Context context, CardListener listener, AdCampaign campaign, CampaignInfo info, AdConfig adConfig) {
		super (context, campaign, info, adConfig);
		context2 = context;
		this.listener = listener;
		eventUrlMap = this.campaign.getTrackers ();
	}

	@Override
	public void onExit () {
		scheduleClose (true, false);
	}

	@Override
	public void resumeTimer () {
	}

	@Override
	public void onTimerTick (long millisUntilFinished) {
	}

	@Override
	public void onTimerFinished () {
	}

	@Override
	public void showCard () {
		// The play-button event fires as soon as the card is shown, before the HTML has loaded.
		fireEvent (VideoEvent.VIDEO_EVENT_PLAY_BUTTON_CLICK);
		String src = campaign.getStoreUrl (context2);

		// The OM service script is injected into the HTML before loading so measurement runs
		// inside the page.
		src = OmManager.getInstance ().injectServiceScript (src);

		// A non-empty offer id becomes the base URL for the page; otherwise the HTML is loaded
		// with no base URL.
		if (OfferUtils.isNotEmpty (campaign.getOfferId ())) {
			String dom = campaign.getOfferId ();
			try {
				adView.getWebViewVPAID ().loadDataWithBaseURL (dom, src, "text/html", "UTF-8", "");
			} catch (Throwable th) {
				LogFileWriter.logException ("", th);
			}
		} else {
			try {
				adView.getWebViewVPAID ().loadData (src, "text/html", "UTF-8");
			} catch (Throwable th) {
				LogFileWriter.logException ("", th);
			}
		}
		// The info trigger button is shown and wired to the feedback adapter only when feedback is
		// allowed.
		if (canShowFeedback ()) {
			adView.overlayView.setupFeedbackListener (new VpaidFeedbackAdapter (this));
			adView.overlayView.setElementVisibility ("tellalin_tag_trigger_info_button", View.VISIBLE);
		} else {
			adView.overlayView.setElementVisibility ("tellalin_tag_trigger_info_button", View.GONE);
		}
		listener.onShown ();
	}

	@Override
	public void handleViewClick (View view) {
		Object tv = view.getTag ();
		// View tags are expected to be Strings; tags other than the two below are ignored.
		String tag = (String)tv;
		switch (tag) {
			case "tellalin_tag_skip_button" :
				scheduleClose (false, false);
				break;
			case "tellalin_tag_trigger_info_button" :
				adView.overlayView.onTriggerClick (view);
				break;
		}
	}

	@Override
	public JsBridgeProvider.JsBridge getJsBridge () {
		return null;
	}

	@Override
	public void pauseTimer () {
	}

	@Override
	public View createView () {
		adView = new VpaidAdLayout (context2, campaign);
		// Page scripts reach VpaidBridge through the "Android" object.
		adView.getWebViewVPAID ().addJavascriptInterface (new VpaidBridge (), "Android");
		return adView;
	}

	// closes on the main thread after a one second delay
	public final void scheduleClose (boolean finish, boolean fromUser) {
		OmManager.getInstance ().destroySession ();
		// Each call posts its own CloseRunnable, so repeated closes can queue several runs.
		new Handler (Looper.getMainLooper ()).postDelayed (new CloseRunnable (this, finish, fromUser), 1000L);
	}

	public class VpaidBridge {
		@JavascriptInterface
		public void closeInterstitial () {
			LogFileWriter.logInfo (" VPAIDActivity" + " Closed");
			// A close from the page is marked as user-driven, unlike the skip button and feedback
			// paths.
			scheduleClose (false, true);
		}

		@JavascriptInterface
		public void gratifyInterstitial () {
			LogFileWriter.logInfo (" VPAIDActivity" + " gratify");
			if (adConfig.isRewarded) {
				LogFileWriter.logInfo ("Interstitial is incentivised!");
				// Unlike the MRAID card, gratification is paid at once here, but still only when
				// gratification trackers exist.
				if (StringUtils.hasEntries (VideoEvent.VIDEO_EVENT_GRATIFICATION, campaign)) {
					LogFileWriter.logInfo (MessageBuilder.create ("finally, Interstitial vc is ").append (campaign.getVolume ()).append ("! notify user...").toString ());
					fireEvent (VideoEvent.VIDEO_EVENT_GRATIFICATION);
					AdCallbackDispatcher notify = TellalinManager.getInstance ().adResultNotifier;
					notify.onGratified (adConfig, networkInfo, campaign.getVolume ());
				} else {
					LogFileWriter.logInfo (MessageBuilder.create ("Not gratifying to user as there is no tracker. vc is ").append (campaign.getVolume ()).toString ());
				}
			} else {
				LogFileWriter.logInfo ("Interstitial is not incentivised!");
			}
		}
	}
}

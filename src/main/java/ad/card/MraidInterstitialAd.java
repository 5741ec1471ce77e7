/*
 * Shows an MRAID HTML interstitial inside a web view. It builds the layout through an
 * MraidController and loads the campaign's ad text. For rewarded campaigns with a positive
 * priority, it hides the close button and runs a countdown of that many seconds. When the
 * countdown ends, the reward becomes due, and it is paid out on close only if the campaign has
 * gratification trackers. Open Measurement is set up for the web view when available, and closing
 * releases the controller.
 */
package ad.card;

import app.player.MraidController;
import ads.request.OfferUtils;

import android.content.Context;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.iab.omid.library.pokkt.adsession.Owner;
import com.tellalin.sdk.AdConfig;
import com.tellalin.sdk.TellalinAdActivity;
import com.tellalin.sdk.userinterface.view.layout.TellalinMRAIDViewLayout;

import campaign.CampaignInfo;
import app.core2.TellalinManager;
import app.core2.AdCallbackDispatcher;
import event.VideoEvent;
import app.log.LogFileWriter;
import ads.omid.Extension;
import ads.omid.OmManager;
import settings.SettingsStore;
import app.vast.MessageBuilder;
import ads.request.StringUtils;
import ads.vast.AdCampaign;

import java.util.ArrayList;
import java.util.List;

public class MraidInterstitialAd extends HtmlCard {

	public TellalinMRAIDViewLayout layout;

	public boolean	incentiveGranted	= false;

	@Override
	public void closeCard() {
		// The reward is settled here rather than at timer end, so it is only paid out once the
		// card actually closes.
		if (incentiveGranted) {
			VideoEvent ev = VideoEvent.VIDEO_EVENT_GRATIFICATION;
			// Gratification goes out only if the campaign has tracker entries for the event;
			// otherwise it is just logged.
			boolean traker = StringUtils.hasEntries (ev, campaign);
			if (traker) {
				LogFileWriter.logInfo (MessageBuilder.create ("finally, Interstitial vc is ").append (campaign.getVolume ()).append ("! notify user...").toString ());
				fireEvent (ev);
				AdCallbackDispatcher notify = TellalinManager.getInstance ().adResultNotifier;
				notify.onGratified (adConfig, networkInfo, campaign.getVolume ());
			} else {
				LogFileWriter.logInfo (MessageBuilder.create ("Not gratifying to user as there is no tracker. vc is ").append (campaign.getVolume ()).toString ());
			}
		}

		close (false);
	}

	// "##" in the returned text is a placeholder for the remaining seconds
	public String getSkipText () {

		String skipTxt = SettingsStore.getInstance (context.getApplicationContext ()).getSkipText ();
		if (!OfferUtils.isNotEmpty (skipTxt)) {
			skipTxt = "You can skip ad in ## seconds";
		}
		return skipTxt;

	}

	@Override
	public void onAdStart () {
		TellalinManager.getInstance ().adResultNotifier.onAdDisplayed (adConfig, networkInfo);

		// Example: priority 15 shows "You can skip ad in 15 seconds" and starts a 15000 ms timer,
		// with the close button hidden until it ends.
		if (adConfig.isRewarded
		    && campaign.getPriority () > 0) {
			layout.closeButton.setVisibility (View.GONE);
			String skipTxt = getSkipText ();
			if (skipTxt.contains ("##")) {
				skipTxt = skipTxt.replace ("##", Long.toString (campaign.getPriority ()));
			}
			layout.skipTextView.setText (skipTxt);
			layout.skipTextView.setVisibility (View.VISIBLE);
			long timer = campaign.getPriority () * 1000;
			startTimer (timer, 2);
		}

		// With extensions, OM is set up in native mode using them plus the layout's sub-views;
		// without them, a web-view session is used. Both paths are skipped when the OM SDK is
		// missing or disabled.
		if ((campaign.getExtensions () != null)
		    && (campaign.getExtensions ().size () > 0)) {
			List<Extension> extensions = campaign.getExtensions ();

			ArrayList<View> friendlyViews = layout.getSubViews ();
			if ((OmManager.isOmSdkAvailable ())
			    && (OmManager.getInstance ().enabled)) {
				OmManager.getInstance ().setUpNative (layout.webView, extensions, friendlyViews, false);
			}
		} else {
			ArrayList<View> allViews = layout.getSubViews ();
			if ((OmManager.isOmSdkAvailable ())
			    && (OmManager.getInstance ().enabled)) {
				OmManager.getInstance ().setUpWebView (layout.webView, Owner.NATIVE, allViews);
			}

		}

		fireEvent (VideoEvent.VIDEO_EVENT_CREATIVE_VIEW);
	}

	@Override
	public void onHidden () {
	}

	@Override
	public void onAdClicked2 () {
		fireEvent (VideoEvent.VIDEO_EVENT_VIEW_CLICK);
		TellalinManager.getInstance ().adResultNotifier.onAdClicked (adConfig);
	}

	@Override
	public void onExit () {
		close (true);
	}

	@Override
	public View createView () {
		// A preloaded activity gets a controller keyed by offer id plus "_1"; otherwise the
		// controller follows the config's full-screen flag.
		if ((context instanceof TellalinAdActivity)
		    && (((TellalinAdActivity)context).preloaded)) {
			String identifier = campaign.getOfferId () + "_" + 1;
			htmlViewer = new MraidController (context, true, true, identifier, 2);
		} else {
			boolean full = adConfig.isFullScreen;
			htmlViewer = new MraidController (context, full, 2);
		}
		htmlViewer.owner = this;
		// The controller's view is assumed to be a TellalinMRAIDViewLayout; the skip text, close
		// button and web view used later all come from it.
		return layout = (TellalinMRAIDViewLayout)htmlViewer.createView ();
	}

	@Override
	public JsBridgeProvider.JsBridge getJsBridge () {
		return new MraidInterstitialAd.InterstitialBridge ();
	}

	@Override
	public void showCard () {
		String html = campaign.getAdText (context);
		htmlViewer.load (html, campaign.getOfferId (), this);
	}

	@Override
	public void onTimerTick (long millisUntilFinished) {
		// Seconds are truncated, e.g. 14999 ms left shows 14.
		String skipTxt = getSkipText ();
		if (skipTxt.contains ("##")) {
			skipTxt = skipTxt.replace ("##", Long.toString (millisUntilFinished / 1000));
		}
		layout.skipTextView.setText (skipTxt);
		layout.skipTextView.setVisibility (View.VISIBLE);
	}

	@Override
	public void onTimerFinished () {
		// Reaching the end of the countdown is what makes the reward due for closeCard.
		incentiveGranted = true;
		layout.skipTextView.setVisibility (View.GONE);
		layout.closeButton.setVisibility (View.VISIBLE);
	}

	public MraidInterstitialAd (Context context, CardListener listener, AdCampaign campaign, CampaignInfo info, AdConfig adConfig) {
		super (context, listener, campaign, info, adConfig);
		// Tracker URLs are taken from the campaign so fireEvent can resolve each event.
		eventUrlMap = this.campaign.getTrackers ();
	}

	
	public void close (final boolean fromUser) {
		OmManager.getInstance ().destroySession ();
		// In full-screen mode the context is assumed to be a TellalinAdActivity, so the close work
		// is posted to its UI thread; release still runs right after posting.
		if (!adConfig.isFullScreen) {
			fireEvent (VideoEvent.VIDEO_EVENT_CLOSE);
			listener.onClosed (fromUser, true);
			htmlViewer.dismiss ();
		} else {
			((TellalinAdActivity)context).runOnUiThread (new Runnable () {
				@Override
				public void run () {
				    fireEvent (VideoEvent.VIDEO_EVENT_CLOSE);
				    listener.onClosed (fromUser, true);
				    htmlViewer.dismiss ();
				}
			});
		}
		htmlViewer.release ();
	}

	public class InterstitialBridge
	  implements JsBridgeProvider.JsBridge {
		/**
		 * Called from page JavaScript. It only marks the reward as due for rewarded configs; the
		 * payout happens later in closeCard.
		 */
		@JavascriptInterface
		public void gratifyInterstitial () {
			LogFileWriter.logInfo (" TellalinInterstitialActivity" + " gratify");
			if (adConfig.isRewarded) {
				LogFileWriter.logInfo ("Interstitial is incentivised!");
				incentiveGranted = true;
			} else {
				LogFileWriter.logInfo ("Interstitial is not incentivised!");
			}
			htmlViewer.dismiss ();
		}

		@JavascriptInterface
		public void closeInterstitial () {
			LogFileWriter.logInfo (" TellalinInterstitialActivity" + " Closed");
			htmlViewer.dismiss ();
		}
	}
}

/*
 * Deferred close step for a VPAID interstitial. It dismisses the feedback overlay, stops web-view
 * analytics, notifies the card listener and fires the close event, then destroys the VPAID web
 * view. The owner's closed flag makes that destruction happen at most once, even if several of
 * these runnables are posted.
 */
package ad.card;

import ads.tracking.AdManager;
import ads.tracking.AnalyticsTracker;
import event.VideoEvent;
import webview.ActionWebView;

public class CloseRunnable
  implements Runnable {
	public final VpaidInterstitialAd owner;

	public final boolean finish;

	public final boolean fromUser;

	public CloseRunnable (VpaidInterstitialAd owner, boolean finish, boolean fromUser) {
		this.owner = owner;
		this.finish = finish;
		this.fromUser = fromUser;
	}

	@Override
	public void run () {
		owner.adView.overlayView.dismissFeedback ();

		((AnalyticsTracker)AdManager.getInstance ().tracker).stopWebViewTracking ();

		owner.listener.onClosed (finish, fromUser);

		owner.fireEvent (VideoEvent.VIDEO_EVENT_CLOSE);

		if (owner.adView.getWebViewVPAID () != null) {
			ActionWebView webView = owner.adView.getWebViewVPAID ();
			// The flag is set only after destroyView, so a later run skips the destroy but still
			// repeats the notification steps above.
			if ((webView != null)
			    && (!owner.closed)) {
				webView.destroyView ();
				owner.closed = true;
			}
		}
	}
}

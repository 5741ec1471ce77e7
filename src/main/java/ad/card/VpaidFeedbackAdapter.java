/*
 * Feedback popup listener for VPAID interstitials. Cancelling replays a tap on the overlay's
 * trigger button through the ad's click handler. A successful submission schedules the ad's
 * delayed close. Visibility changes are ignored.
 */
package ad.card;

import app.log.LogFileWriter;
import app.overlay.InfoOverlayView;

public class VpaidFeedbackAdapter implements InfoOverlayView.InfoPopupListener {

	@Override
	public void onPopupVisibilityChanged (boolean visible) {

	}

	@Override
	public void onReportCancel () {
		vpaidAd.handleViewClick (vpaidAd.adView.overlayView.triggerButton);
	}

	@Override
	public void onReportSubmit (String reason, String comments, String email) {
		try {
			// The playback position is always sent as "0". On a false result or an exception, the
			// ad stays open.
			if (vpaidAd.adView.overlayView.infoPopup.submitFeedback (vpaidAd.context2, reason, comments, email, vpaidAd.campaign, "0")) {
				vpaidAd.scheduleClose (false, false);
			}
		} catch (Throwable th) {
			LogFileWriter.logException ("", th);
		}
	}

	public final VpaidInterstitialAd vpaidAd;

	public VpaidFeedbackAdapter (VpaidInterstitialAd vpaidAd) {
		this.vpaidAd = vpaidAd;
	}
}

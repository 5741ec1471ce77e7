/*
 * Bridges the info overlay's feedback popup to a video presenter. A successful report fires the
 * skip event, hides the popup and closes the video without marking it as user-driven. Cancelling
 * and popup visibility changes hide or restore the extra-actions view and pause or resume
 * playback.
 */
package ad.card;

import android.view.View;

import ads.tracking.AdEvent;
import ads.tracking.AdManager;
import ads.tracking.AnalyticsTracker;
import event.VideoEvent;
import app.log.LogFileWriter;
import app.overlay.AdView2;
import app.overlay.InfoOverlayView;

public class FeedbackListener
  implements InfoOverlayView.InfoPopupListener {

	public final VideoAdPresenter owner;

	public FeedbackListener (VideoAdPresenter owner) {
		this.owner = owner;
	}

	@Override
	public void onReportSubmit (String reason, String comments, String email) {
		VideoAdPresenter o = owner;
		// The position is read before submitting, so the same millisecond value feeds both the
		// feedback payload and the skip report.
		final int position = o.getCurrentPosition2 ();
		try {
			AdView2 canvasView = o.adView;
			InfoOverlayView view = canvasView.getTellalinFeedbackLayout ();
			// Milliseconds are sent as seconds, e.g. 12500 ms becomes 12.5f and then "12.5".
			boolean res = view.infoPopup.submitFeedback (o.context, reason, comments, email, o.campaign, String.valueOf ((float)(position * 1.0D * 0.001D)));
			if (res) {
				o.fireEvent (VideoEvent.VIDEO_EVENT_SKIP);
				// The SKIPPED analytics event is reported only for campaigns that do not autoplay;
				// the skip event itself fires either way.
				if (!o.campaign.isAutoPlay ()) {
					AdEvent ev = AdEvent.SKIPPED;
					((AnalyticsTracker)AdManager.getInstance ().tracker).reportEvent (o.context, ev, position);
				}
				o.setViewVisibility ("tellalin_tag_info_pop_up", View.GONE);
				o.closeVideo (false, false);
			}
		} catch (Throwable th) {
			LogFileWriter.logException ("", th);
		}
	}

	@Override
	public void onReportCancel () {
		try {
			// For autoplay campaigns the presenter is allowed to resume again before resumeVideo
			// is called below.
			if (owner.campaign.isAutoPlay ()) {
				owner.resumeAllowed = true;
			}
			AdView2 canvasView = owner.adView;
			if (canvasView != null) {
				InfoOverlayView ov = canvasView.getTellalinFeedbackLayout ();
				if (ov != null) {
					// Replays a tap on the overlay's trigger button so the overlay handles the
					// popup through its usual click path.
					ov.onTriggerClick (canvasView.getTellalinFeedbackLayout ().triggerButton);
				}
			}

			owner.setViewVisibility ("tellalin_tag_extra_actions", View.VISIBLE);
			owner.resumeVideo ();
		} catch (Throwable th) {
			LogFileWriter.logError ("Error in feedback exit");
		}
	}

	@Override
	public void onPopupVisibilityChanged (boolean visible) {
		boolean showing;
		try {
			showing = owner.adView.getTellalinFeedbackLayout ().isPopupShowing ();
		} catch (Throwable th) {
			LogFileWriter.logError ("Error in feedback");
			return;
		}
		// While the popup reports itself as showing, visibility callbacks are ignored and playback
		// is left untouched.
		if (showing) {
			return;
		}
		try {
			if (visible) {
				owner.setViewVisibility ("tellalin_tag_extra_actions", View.GONE);
				owner.pausePlayback ();
			} else {
				owner.setViewVisibility ("tellalin_tag_extra_actions", View.VISIBLE);
				owner.resumeVideo ();
			}
		} catch (Throwable th) {
			LogFileWriter.logError ("Error in feedback");
		}
	}
}

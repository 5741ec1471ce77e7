/*
 * Touch handler that records a click's tracking extras and then passes its URL to the owning video
 * presenter when a touch ends. Exceptions are logged, and the touch is never consumed.
 */
package ad.card;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import app.log.LogFileWriter;
import ads.model.AdAction;
import ads.request.OfferUtils;

public class AdClickListener
  implements View.OnTouchListener {

	public final AdAction clickInfo;

	public final VideoAdPresenter owner;

	public AdClickListener (VideoAdPresenter owner, AdAction clickInfo) {
		this.owner = owner;
		this.clickInfo = clickInfo;
	}

	@Override
	public boolean onTouch (View v, MotionEvent event) {
		try {
			int act = event.getAction ();
			// Action 1 is MotionEvent.ACTION_UP, so tracking and navigation run once per tap and
			// not on press or move.
			if (act == 1) {
				Context ctx = owner.context.getApplicationContext ();
				OfferUtils.trackExtras (ctx, clickInfo);
				owner.handleClickUrl (clickInfo.url);
			}
		} catch (Exception ex) {
			LogFileWriter.logException ("Could not open video action", ex);
		}
		// Returning false leaves the event unconsumed, so the view's other touch handling still
		// runs.
		return false;
	}
}

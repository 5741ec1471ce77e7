/*
 * Counts down a gesture's time limit. Once less than a second remains, a tick reports a failed
 * result to the helper, and when the countdown finishes it removes the gesture overlay.
 */
package app.gesture;

import android.os.CountDownTimer;

public class GestureCountdown extends CountDownTimer {

	public final GestureDetectorHelper owner;

	public GestureCountdown(GestureDetectorHelper t, long millisInFuture,
			long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.owner = t;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		if (millisUntilFinished <= 1000) {
			owner.showResultFeedback(0);
		}
	}

	@Override
	public void onFinish() {
		GestureDetectorHelper.removeGestureListener(owner);
	}

}

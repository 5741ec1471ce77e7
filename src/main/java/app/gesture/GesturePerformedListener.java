/*
 * Recognizes each drawn gesture against the helper's gesture library and reports whether the top
 * match equals the active gesture's action.
 */
package app.gesture;

import android.gesture.Gesture;
import android.gesture.GestureOverlayView;
import android.gesture.Prediction;

import app.log.LogFileWriter;

import java.util.ArrayList;

/**
 * GesturePerformedListener gets gesture motions from
 * GestureOverlayView, recognizes them and gives the result as
 * feedback to the controller.
 */
public class GesturePerformedListener implements
		GestureOverlayView.OnGesturePerformedListener {

	public final GestureDetectorHelper controller;

	public GesturePerformedListener(GestureDetectorHelper t) {
		this.controller = t;
	}

	@Override
	public void onGesturePerformed(GestureOverlayView overlay, Gesture gesture) {
		if (controller.activeGesture == null) {
			String lg = "no active gesture, failed to process!";
			LogFileWriter.logError(lg);
			return;
		}

		ArrayList<Prediction> points = controller.gestureLibrary
				.recognize(gesture);

		// Only a top prediction that scores above 1.0 counts; a weaker match or no match reports
		// nothing and leaves the countdown to decide. Names are compared ignoring case, so Circle
		// matches circle.
		if ((points.size() > 0) && (points.get(0).score > 1.0)) {
			String result = points.get(0).name;
			boolean passed = controller.activeGesture.action
					.equalsIgnoreCase(result);
			controller.showResultFeedback(passed ? 1 : 0);
		}
	}
}

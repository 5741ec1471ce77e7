/*
 * Runs timed gesture challenges over an ad view. attachGesture picks the pending gesture whose
 * time window contains the given start time, pauses playback and starts a GestureCountdown. The
 * overlay it builds shows the gesture image in a WebView, plays a background sound and sends drawn
 * gestures to GesturePerformedListener. showResultFeedback shows a success or failure image,
 * starts a tracker request and schedules removeGestureListener one second later. That method moves
 * the gesture to completedGestures, resumes video and tears the overlay down. The countdown and
 * the listener both read the helper's public gesture fields.
 */
package app.gesture;

import android.content.Context;
import android.gesture.GestureLibrary;
import android.gesture.GestureOverlayView;
import android.gesture.GestureOverlayView.OnGesturePerformedListener;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.CountDownTimer;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import ad.fragment.InterstitialAdFragment;

import ads.request.OfferUtils;

import app.log.LogFileWriter;
import app.network.tasks.TrackerRequest;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * GestureDetectorHelper is the controller of the gesture screen. It
 * shows gesture instructions, success/failure feedback and
 * removes its overlay when the gesture is done showing.
 */
public class GestureDetectorHelper {

	/**
	 * One gesture parsed by parseGestures. Its id is its JSON key, which attachGesture uses as the
	 * start timestamp, and its timeoutMs grows by 2000 when the gesture is picked.
	 */
	public class GestureEntry {
		public long id;
		public String action;
		public long timeoutMs;
		public String successTracker;
		public String failureTracker;
	}

	/**
	 * Keyed by start time. attachGesture removes an entry once it is picked, so each entry is
	 * shown at most once.
	 */
	public Hashtable<Long, GestureEntry> pendingGestures;
	/**
	 * Filled by removeGestureListener with gestures that have been shown, keyed by id.
	 */
	public Hashtable<Long, GestureEntry> completedGestures;
	public GestureEntry activeGesture;
	public CountDownTimer timeoutTimer;
	public RelativeLayout gestureLayout;
	public GestureListener callback;
	public ViewGroup parentView;
	public WebView webView;
	public String offerId;
	public MediaPlayer mediaPlayer;

	public GestureLibrary gestureLibrary;
	/**
	 * Set once the WebView has been torn down, so later removals skip the teardown steps.
	 */
	public boolean destroyed;

	/**
	 * Example: an entry at key 10000 with timeoutMs 5000 has a window that ends before 17000 (key
	 * plus timeout plus 2000). Start times from 10000 to 16999 pick it; its timeoutMs then becomes
	 * 7000 and it leaves the pending map.
	 */
	public void attachGesture(long usecsStartTime) {
		GestureEntry item = null;

		if (this.pendingGestures != null && this.pendingGestures.size() >= 1) {
			for (long tmpTimestamp : this.pendingGestures.keySet()) {
				GestureEntry tmpItem = this.pendingGestures.get(tmpTimestamp);

				long gestureLimitTimeMs = tmpTimestamp + tmpItem.timeoutMs
						+ 2000;
				if (usecsStartTime >= tmpTimestamp
						&& usecsStartTime < gestureLimitTimeMs) {
					item = tmpItem;
					item.timeoutMs += 2000;
					// Removing from the map while iterating its key set is followed at once by
					// break, so the iterator is never advanced again.
					pendingGestures.remove(tmpTimestamp);
					break;
				}
			}
		}

		if (item != null) {

			if (callback != null) {
				LogFileWriter
						.logInfo("IMMERSIONlistening for gesture: " + item.action);
				// notify: start of gesture
				((InterstitialAdFragment) callback).presenter.pausePlayback();
			}

			// Set before the overlay is attached, because the recognizer and the countdown both
			// read activeGesture.
			activeGesture = item;
			timeoutTimer = new GestureCountdown(this, item.timeoutMs, 100);
			timeoutTimer.start();
			attachGestureListenerWithItem(activeGesture);
		}
	}

	private void attachGestureListenerWithItem(GestureEntry t_g) {
		// Only one overlay exists at a time: a call made while gestureLayout is set returns early
		// and leaves the earlier overlay and image in place.
		if (gestureLayout != null) {
			LogFileWriter.logInfo("attachGestureListenerWithItem: listener is already added!");
			return;
		}

		if (parentView == null || parentView.getContext() == null) {
			LogFileWriter.logError("attachGestureListenerWithItem: parent or context not available!");
			return;
		}

		LayoutParams gestureLayoutParams = new LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);

		gestureLayout = new RelativeLayout(parentView.getContext());
		parentView.addView(gestureLayout, gestureLayoutParams);

		// An existing WebView is reused and is not added again to the new layout.
		if (webView == null) {
			LayoutParams webViewLayoutParams = new LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			Context ctx = parentView.getContext();
			WebView webView = new WebView(ctx);
			webView.setFocusableInTouchMode(false);
			webView.setBackgroundColor(Color.TRANSPARENT);

			this.webView = webView;
			gestureLayout.addView(this.webView, webViewLayoutParams);
		}

		String gesturesPath = this.webView.getContext().getCacheDir()
				+ "/pkt_gestures";

		// For an action named swipe, this yields the cache directory followed by
		// /pkt_gestures/gestures_data/swipe.gif.
		String imagePath = PathJoiner.join(gesturesPath, "/gestures_data/")
				.append(t_g.action)
				.append(".gif")
				.toString();
		loadGestureImage(this.webView, imagePath);

		LayoutParams gestureOverlayLayoutParams = new LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);

		Context ctx = parentView.getContext();
		OnGesturePerformedListener listener = new GesturePerformedListener(
				this);

		GestureOverlayView overlay = new GestureOverlayView(ctx);
		// Intercepting events keeps touches on the overlay from reaching the views beneath it.
		overlay.setEventsInterceptionEnabled(true);//intercepts touch event
		overlay.setGestureStrokeType(GestureOverlayView.GESTURE_STROKE_TYPE_MULTIPLE);
		overlay.setOrientation(GestureOverlayView.ORIENTATION_VERTICAL);
		overlay.addOnGesturePerformedListener(listener);
		gestureLayout.addView(overlay, gestureOverlayLayoutParams);

		try {
			// Any previous player is stopped and released first, so only one background sound
			// plays.
			if (this.mediaPlayer != null) {
				this.mediaPlayer.stop();
				this.mediaPlayer.release();
				this.mediaPlayer = null;
			}
			this.mediaPlayer = new MediaPlayer();
			String musicPath = gesturesPath + "/gestures_data/bg_humm.mp3";
			this.mediaPlayer.setDataSource(musicPath);
			this.mediaPlayer.prepare();
			this.mediaPlayer.start();
		} catch (IOException e) {
			LogFileWriter.logException("", e);
		}
	}

	/**
	 * Called when the countdown ends and one second after feedback. Each step checks its own
	 * state, so a call with no overlay attached only logs a message and still resumes video.
	 */
	public static void removeGestureListener(GestureDetectorHelper controller) {
		if (controller.activeGesture != null) {
			controller.completedGestures.put(
					controller.activeGesture.id, controller.activeGesture);
			controller.activeGesture = null;
		}

		//notify: end of gesture
		if (controller.callback != null) {
			((InterstitialAdFragment) controller.callback).presenter.resumeVideo();
		}

		if (controller.timeoutTimer != null) {
			controller.timeoutTimer.cancel();
			controller.timeoutTimer = null;
		}

		if (controller.gestureLayout == null) {
			String str = "removeGestureListener: listener is not added!";
			LogFileWriter.logInfo(str);
		} else if (controller.parentView == null) {
			String str = "removeGestureListener: parent is not available!";
			LogFileWriter.logInfo(str);
		} else {
			controller.gestureLayout.removeView(controller.webView);
			// On the first teardown the WebView is cleared, paused and emptied before it is
			// dropped; destroy is called only above API level 19.
			if ((controller.webView != null) && (controller.destroyed == false)) {
				controller.webView.clearHistory();

				controller.webView.setWebChromeClient(null);
				controller.webView.setWebViewClient(null);
				controller.webView.loadUrl("about:blank");
				controller.webView.onPause();

				controller.webView.removeAllViews();
				controller.webView.destroyDrawingCache();
				int currentAPIVersion = Build.VERSION.SDK_INT;
				if (currentAPIVersion > 19) {
					controller.webView.destroy();
				}

				controller.webView = null;
				controller.destroyed = true;
			}

			controller.webView = null;
			// Removing and clearing the layout lets the next attachGesture build a fresh overlay.
			controller.parentView.removeView(controller.gestureLayout);
			controller.gestureLayout = null;
		}

		// Only a player that is still playing is stopped and released here.
		if ((controller.mediaPlayer != null)
				&& (controller.mediaPlayer.isPlaying())) {
			controller.mediaPlayer.stop();
			controller.mediaPlayer.release();
			controller.mediaPlayer = null;
		}
	}

	/**
	 * Result 0 shows the failure image and uses the failure tracker; result 1 shows the success
	 * image and uses the success tracker. Any other value shows nothing new but still schedules
	 * removal. This expects the WebView and the timer that attachGesture sets up.
	 */
	public final void showResultFeedback(int result) {
		if (activeGesture == null)
			return;

		String newGesturePath = null;
		final String gesturesPath = webView.getContext().getCacheDir()
				+ "/pkt_gestures";
		String failureTracker = null;
		if (result == 0) {
			newGesturePath = gesturesPath + "/gestures_data/wrong.gif";
			loadGestureImage(webView, newGesturePath);
			failureTracker = activeGesture.failureTracker;
		} else if (result == 1) {
			newGesturePath = gesturesPath + "/gestures_data/banana.gif";
			loadGestureImage(webView, newGesturePath);
			failureTracker = activeGesture.successTracker;
		}

		if (OfferUtils.isNotEmpty(failureTracker)) {
			TrackerRequest operation = new TrackerRequest(
					webView.getContext(), failureTracker, offerId);
			operation.executeInParallel();
		}

		// Cancelling the gesture countdown stops its final-second ticks from reporting failure
		// again; the replacement timer keeps the feedback image up for one second before removal.
		timeoutTimer.cancel();
		timeoutTimer = new CountDownTimer(1000, 100) {

			@Override
			public void onTick(long millisUntilFinished) {

			}

			@Override
			public void onFinish() {
				removeGestureListener(GestureDetectorHelper.this);
			}

		};
		timeoutTimer.start();
	}

	/**
	 * Each key must parse as a long, or parseLong throws NumberFormatException; values that are
	 * not JSON objects are skipped. A missing tmot defaults to 5000 ms, and missing strings
	 * default to empty.
	 */
	public final Hashtable<Long, GestureEntry> parseGestures(JSONObject gestures) {
		Hashtable<Long, GestureEntry> entries = new Hashtable<>();
		Iterator<String> keys = gestures.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			JSONObject json = gestures.optJSONObject(key);
			if (json != null) {
				GestureEntry entry = new GestureEntry();
				entry.id = Long.parseLong(key);
				entry.action = json.optString("atp");
				json.optString("msg");
				entry.timeoutMs = json.optLong("tmot", 5000);
				entry.successTracker = json.optString("success_tracker");
				entry.failureTracker = json.optString("failure_tracker");
				entries.put(entry.id, entry);
			}
		}
		return entries;
	}

	public final void loadGestureImage(WebView view, String imagePath) {

		String result = "<html>"
				+ "<body>"
				+ "    <table width='100%' height='100%'>"
				+ "        <tr>"
				+ "            <td align='center' valign='center'>"
				+ "                <img src='" + imagePath + "'>"
				+ "            </td>"
				+ "        </tr>"
				+ "    </table>"
				+ "</body>"
				+ "</html>";

		String mime = "text/html";
		String encoding = null;

		view.loadDataWithBaseURL("file:///", result, mime, encoding, null);
	}

	/**
	 * Marker type only: callback must also be an InterstitialAdFragment, because it is cast to one
	 * to pause and resume playback.
	 */
	public interface GestureListener {
	}
}

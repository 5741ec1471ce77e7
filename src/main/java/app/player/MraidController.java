/*
 * Builds one MRAID layout on first use, loads HTML into it and routes its callbacks. The listener
 * receives them when set. Otherwise the owning card receives exit and click calls, and an owner
 * that is also OverlayCallbacks receives start and click calls. setHeading needs a layout, so it
 * must follow createView or load. dismiss destroys the layout and drops it, so the next createView
 * builds a new one.
 */
package app.player;

import android.content.Context;
import android.location.Location;
import android.view.View;

import com.tellalin.sdk.userinterface.view.layout.TellalinMRAIDViewLayout;

import ad.card.BaseAdCard;
import app.overlay.OverlayController;
import callbacks.OverlayCallbacks;
import location.LocationCallback;

/**
 * Shows a card's or an overlay's HTML in an MRAID layout and hands what the ad does to the card
 * (clicks) and to its listener (shown, clicked, closed).
 */
public class MraidController implements LocationCallback {

	public final Context context;
	public TellalinMRAIDViewLayout layout;
	/**
	 * Set true by onLoaded; the constructors may preset it.
	 */
	public boolean ready;
	public final boolean mraidEnabled;
	public final int adType;
	public String key;
	public OverlayCallbacks listener;
	public BaseAdCard owner;
	public OverlayController controller;
	
	
	public MraidController(Context context, boolean mraidEnabled, int adType) {
		this.context = context;
		this.mraidEnabled = mraidEnabled;
		this.adType = adType;
	}

	public MraidController(Context applicationContext, boolean mraidEnabled, boolean ready, int adType) {
		this.context = applicationContext;
		this.mraidEnabled = mraidEnabled;
		this.adType = adType;
		this.ready = ready;
	}
	
	public void setHeading(double heading){
		// Fails with NullPointerException if no layout exists yet. For example, a heading of 90.0
		// injects "mraid.setHeading(90.0); mraid.fireHeadingChangeEvent(90.0);".
		this.layout.injectJavascript("mraid.setHeading(" + heading + ");" +" mraid.fireHeadingChangeEvent(" + heading + ");");
	}

	/** A preloaded card's viewer, known by its key. */
	public MraidController(Context context, boolean mraidEnabled, boolean ready, String key, int adType) {
		this(context, mraidEnabled, ready, adType);
		this.key = key;
	}

	public View createView() {
		if (layout == null) {
			// The layout receives the negation of mraidEnabled.
			layout = new TellalinMRAIDViewLayout(context, !mraidEnabled);
		}
		return layout;
	}

	/** Loads the HTML; the card handles the ad's clicks. */
	public void load(String html, String offerId, BaseAdCard card) {
		if (card != null) {
			// A null card leaves the previous owner in place.
			owner = card;
		}
		createView();
		// This controller is passed in two roles and receives the layout's callbacks.
		layout.load(offerId, html, this, adType, this);
	}

	public void stop() {
		if (layout != null) {
			layout.webView.stopLoading();
		}
	}

	public void release() {
		if (layout != null) {
			layout.release();
		}
	}

	public void dismiss() {
		if (layout != null) {
			// Dropping the reference lets createView build a fresh layout later.
			layout.destroy();
			layout = null;
		}
	}

	/** An interstitial that owns the viewer without listening to it hears its own calls. */
	private OverlayCallbacks interstitial() {
		return listener == null && owner instanceof OverlayCallbacks ? (OverlayCallbacks) owner : null;
	}

	@Override
	public void onLoaded(TellalinMRAIDViewLayout layout) {
		ready = true;
		// The listener takes precedence; an owning interstitial gets onAdStart only when no
		// listener is set.
		if (listener != null) listener.onCardShown();
		else if (interstitial() != null) interstitial().onAdStart();
	}

	@Override
	public void onLoadFailed(TellalinMRAIDViewLayout layout, String errorMsg) {
		// A failed load is handled exactly like a close.
		onClosed(layout);
	}

	@Override
	public void onRendered(TellalinMRAIDViewLayout layout) {
	}

	@Override
	public void onExpanded(TellalinMRAIDViewLayout layout) {
	}

	@Override
	public boolean onResized(TellalinMRAIDViewLayout layout, int x, int y, int width, int height) {
		return false;
	}

	@Override
	public void onClosed(TellalinMRAIDViewLayout layout) {
		// The listener gets onClose; without one, the owner card gets onExit.
		if (listener != null) listener.onClose();
		else if (owner != null) owner.onExit();
	}

	@Override
	public void onUnloaded(TellalinMRAIDViewLayout layout) {
	}

	@Override
	public void onReady() {
	}

	@Override
	public void onMessage(String name, String value) {
	}

	@Override
	public void onCustomEvent(String name, String value) {
	}

	@Override
	public void onTrackingEvent(String name, String value) {
	}

	@Override
	public void onExposureChanged(float exposure) {
	}

	@Override
	public void onSensorChanged(String sensor, float x, float y, float z) {
	}

	@Override
	public void onVolumeChanged(float volume) {
	}

	@Override
	public void setViewVisibility(String tag, int visibility) {
		// Ignored when no layout exists.
		if (layout != null) layout.controller.setViewVisibility(tag, visibility);
	}

	@Override
	public void onAdClick(String clickUrl, String searchText, String formattedUrl) {
		// The owner handles the click URL apart from the listener path, so both the owner and the
		// listener or interstitial can react to one click.
		if (owner != null) owner.handleClickUrl(clickUrl);
		if (listener != null) listener.onCardClick();
		else if (interstitial() != null) interstitial().onAdClicked2();
	}

	@Override
	public void onLocationChanged(Location location) {
	}
}

/*
 * Builds an ad overlay that lays out a full background, a smaller framed area holding the item
 * views, a close button and an optional toggle button on a 480×320 landscape or 320×480 portrait
 * design grid, then scales that grid to the space it is given. setLandscape picks the backgrounds
 * for the orientation and rebuilds one plain clickable view per item tag. onMeasure then works out
 * the scale and rewrites each child's size and margins from design units before the normal measure
 * runs. onClick sends each tap through the controller held by the callback.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tapjoy.e_2$d;

import java.util.ArrayList;

import ui.LayoutParamsFactory;

public final class AdOverlayLayout extends RelativeLayout implements View.OnClickListener {

	public interface AdActionCallback {}

	/**
	 * Ratio of the measured size to the design grid, set again on every measure; it starts at 1,
	 * so scaled() returns raw design units until the first measure.
	 */
	public float scale = 1;
	public AdLayoutData adData;
	/**
	 * Set only by setLandscape; it chooses the design grid, the background sizes and the toggle
	 * offsets that onMeasure uses.
	 */
	public boolean landscape;
	public AdActionCallback listener;
	public View topBackground;
	public View bottomBackground;
	public FrameLayout itemContainer;
	public ImageView closeButton;
	public ToggleImageView toggleButton;

	public AdOverlayLayout(final Context context, final AdLayoutData adData, final AdActionCallback listener) {
		super(context);

		this.adData = adData;
		this.listener = listener;

		final Context context2 = getContext();
		topBackground = new View(context2);
		// The close button aligns to this id's right and top edges, so it must not match the
		// bottom background's id.
		topBackground.setId(1);
		// The zero size is only a placeholder; onMeasure sets the real size.
		final LayoutParams params = new LayoutParams(0, 0);
		params.addRule(CENTER_IN_PARENT);
		addView(topBackground, params);
		bottomBackground = new View(context2);
		// The toggle button aligns to this id's left and bottom edges.
		bottomBackground.setId(2);
		addView(bottomBackground, LayoutParamsFactory.withRule(0, 0, CENTER_IN_PARENT));
		itemContainer = new FrameLayout(context2);
		final LayoutParams params2 = LayoutParamsFactory.withRule(0, 0, CENTER_IN_PARENT);
		addView(itemContainer, params2);
		closeButton = new ImageView(context2);
		closeButton.setOnClickListener(this);
		final LayoutParams closeButtonParams = new LayoutParams(0, 0);
		closeButtonParams.addRule(ALIGN_RIGHT, topBackground.getId());
		closeButtonParams.addRule(ALIGN_TOP, topBackground.getId());
		addView(closeButton, closeButtonParams);

		final AdImageSet toggleImageSet = this.adData.toggleImageSet;
		// The toggle button is built only when there is an image and at least one orientation
		// position; otherwise toggleButton stays null and onMeasure skips it.
		if (toggleImageSet != null && toggleImageSet.image != null
				&& (toggleImageSet.landscapePosition != null || toggleImageSet.portraitPosition != null)) {
			toggleButton = new ToggleImageView(context2);
			toggleButton.setOnClickListener(this);
			final LayoutParams toggleButtonParams = new LayoutParams(0, 0);
			toggleButtonParams.addRule(ALIGN_LEFT, bottomBackground.getId());
			toggleButtonParams.addRule(ALIGN_BOTTOM, bottomBackground.getId());
			addView(toggleButton, toggleButtonParams);
		}

		// set the button images
		closeButton.setImageBitmap(adData.closeImage.bitmap);
		// Whenever a toggle button exists, the construction check above has already ensured the
		// image set and image are non-null.
		if (toggleButton != null && adData.toggleImageSet != null && adData.toggleImageSet.image != null) { toggleButton.setImageBitmap(adData.toggleImageSet.image.bitmap); }
	}

	/**
	 * Truncates toward zero: at scale 0.75, 26 becomes 19.5 and then 19; at scale 1.5, 30 becomes
	 * 45.
	 */
	public final int scaled(final int position) { return (int) (position * scale); }

	@Override public final void onClick(final View view) {
		// The close button cancels the dialog, while item taps with dismissOnClick dismiss it.
		if (view == closeButton) {
			((AdController.OverlayCallback) listener).controller.dialog.cancel();
		}
		else if (view != null && view == toggleButton) {
			//toggle button state
			if (toggleButton.on = !toggleButton.on) { toggleButton.currentImage = toggleButton.onImage; }
			else { toggleButton.currentImage = toggleButton.offImage; }
			//now invalidate to show the new image
			toggleButton.invalidate();
			// The controller's flag is flipped on every toggle tap, alongside the button's own
			// state.
			final AdController controller = ((AdController.OverlayCallback) listener).controller;
			controller.toggled = !controller.toggled;
		}
		else if (view.getTag() instanceof AdItemTag) {
			// Only the item views made in setLandscape carry an AdItemTag.
			final AdItemTag tag = (AdItemTag) view.getTag();
			final AdController.OverlayCallback callback = (AdController.OverlayCallback) listener;
			final Trigger trigger = callback.controller.trigger;
			// Only the inner trigger of a WrappedTrigger is fired; any other trigger type is left
			// alone.
			if (trigger instanceof WrappedTrigger) {
				final Trigger inner = ((WrappedTrigger) trigger).inner;
				if (inner != null) { inner.fire(); }
			}
			final AdController controller = callback.controller;
			// The click is tracked and reported before any action is launched.
			controller.tracker.trackClick(controller.content.key, tag.label);
			ClickReporter.report(callback.activity, tag.clickTracking);
			// actionLaunched is set only when a non-empty action is dispatched.
			if (!StringUtils.isEmpty(tag.action)) {
				((e_2$d) callback.controller.actionHandler).a(callback.activity, tag.action, StringUtil.stringOf(tag.actionParam));
				callback.controller.actionLaunched = true;
			}
			callback.placementListener.onItemAction(callback.controller.name, tag.payload);
			if (tag.dismissOnClick) { callback.controller.dialog.dismiss(); }
		}
	}

	@Override
	public final void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}

	@Override
	public final void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
		final int widthSpecSize =  MeasureSpec.getSize(widthMeasureSpec);
		final int heightSpecSize =  MeasureSpec.getSize(heightMeasureSpec);
		// For example, landscape at 960×720 gives min(2.0, 2.25) = 2.0, so the background is
		// 960×640 and keeps its aspect ratio.
		if (landscape) { scale = Math.min(widthSpecSize / 480f, heightSpecSize / 320f); }
		else { scale = Math.min(widthSpecSize / 320f, heightSpecSize / 480f); }

		final LayoutParams params1 = (LayoutParams) topBackground.getLayoutParams();
		params1.width = scaled(landscape ? 480 : 320);
		params1.height = scaled(landscape ? 320 : 480);
		final LayoutParams params2 = (LayoutParams) bottomBackground.getLayoutParams();
		// The framed area is 448×290 in landscape, centred inside the 480×320 background.
		params2.width = scaled(landscape ? 448 : 290);
		params2.height = scaled(landscape ? 290 : 448);
		final LayoutParams params3 = (LayoutParams) itemContainer.getLayoutParams();
		// The item container takes the frame's size, so item bounds are measured from the frame's
		// top-left corner.
		params3.width = params2.width;
		params3.height = params2.height;
		for (int i = 0; i < itemContainer.getChildCount(); ++i) {
			final View child = itemContainer.getChildAt(i);
			final FrameLayout.LayoutParams lpParams = (FrameLayout.LayoutParams) child.getLayoutParams();
			// Every child must carry an AdItemTag. At scale 2, bounds (10,20)-(110,70) become a
			// 200×100 view with margins 20 and 40.
			final Rect rect = ((AdItemTag) child.getTag()).bounds;
			lpParams.width = scaled(rect.width());
			lpParams.height = scaled(rect.height());
			lpParams.leftMargin = scaled(rect.left);
			lpParams.topMargin = scaled(rect.top);
		}
		// scaled(0) is 0 at any scale, so the padding is zero and the margins are just the scaled
		// offsets.
		final int padding = scaled(0);
		closeButton.setPadding(padding, padding, padding, padding);
		final LayoutParams closeButtonParams = (LayoutParams) closeButton.getLayoutParams();
		closeButtonParams.width = closeButtonParams.height = scaled(30);
		// With ALIGN_RIGHT, a positive right margin moves the button left from the background's
		// right edge, and the top margin moves it down.
		closeButtonParams.rightMargin = -padding + scaled(adData.closeOffset.x);
		closeButtonParams.topMargin = -padding + scaled(adData.closeOffset.y);

		if (toggleButton != null) {
			// The horizontal and vertical offsets swap between orientations.
			final int toggleButtonHorizontalOffset = scaled(landscape ? 16 : 15);
			final int toggleButtonVerticalOffset = scaled(landscape ? 15 : 16);
			toggleButton.setPadding(padding, padding, padding, padding);
			final LayoutParams toggleButtonParams = (LayoutParams) toggleButton.getLayoutParams();
			toggleButtonParams.width = toggleButtonParams.height = scaled(26);
			final Point pos;
			AdImageSet imageSet = adData.toggleImageSet;
			if (imageSet != null) {
				// When one orientation's position is missing, the other one is used; the
				// constructor ensures at least one is set.
				if (landscape) { pos = imageSet.landscapePosition != null ? imageSet.landscapePosition : imageSet.portraitPosition; }
				else { pos = imageSet.portraitPosition != null ? imageSet.portraitPosition : imageSet.landscapePosition; }
			}
			else { pos = null; }
			final int x = pos != null ? pos.x : 0;
			final int y = pos != null ? pos.y : 0;
			// In landscape at scale 2 with position (5,3), leftMargin is 32+10 = 42 and topMargin
			// is 30+6 = 36.
			toggleButtonParams.leftMargin = toggleButtonHorizontalOffset + scaled(x);
			toggleButtonParams.topMargin = toggleButtonVerticalOffset + scaled(y);
		}
		// This runs last, so this measure pass already uses the rewritten params.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * Swaps in the backgrounds and rebuilds the item views for the chosen orientation; onMeasure
	 * later sizes them from the tag bounds.
	 */
	public final void setLandscape(final boolean landscape) {
		this.landscape = landscape;
		final Bitmap backgroundBitmap = landscape ? adData.landscapeBackground.bitmap : adData.portraitBackground.bitmap;
		final Bitmap servicesBitmap = landscape ? adData.landscapeFrame.bitmap : adData.portraitFrame.bitmap;
		topBackground.setBackground(new BitmapDrawable(null, backgroundBitmap));
		bottomBackground.setBackground(new BitmapDrawable(null, servicesBitmap));

		//add the content Views
		final ArrayList<AdItemTag> tagList = landscape ? adData.landscapeItems : adData.portraitItems;
		//remove all children first
		if (itemContainer.getChildCount() > 0) { itemContainer.removeAllViews(); }
		final Context context2 = getContext();
		// Each tag gets a new plain view that keeps the tag, which onMeasure and onClick both read
		// back.
		for (final AdItemTag tag : tagList) {
			final View view = new View(context2);
			view.setTag(tag);
			view.setOnClickListener(this);
			// Top-left gravity makes the margins act as offsets from the container's top-left
			// corner.
			final FrameLayout.LayoutParams lParams = new FrameLayout.LayoutParams(0, 0, Gravity.TOP | Gravity.LEFT);
			itemContainer.addView(view, lParams);
		}
	}
}

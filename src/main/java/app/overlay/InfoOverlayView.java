/*
 * Builds an info button and a hidden feedback popup inside a parent ViewGroup, and toggles the
 * popup when the button is tapped. addTriggerButton must run first: it adds the button to the
 * parent and then calls addPopup, which wraps a FeedbackPopupView in its own container.
 * onTriggerClick and setElementVisibility both read infoPopup without a null check. Every created
 * view is appended to the subViews list handed to the constructor. Once the popup reports
 * dismissed, toggling and visibility changes are ignored and isPopupShowing returns false.
 */
package app.overlay;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import ads.request.OfferUtils;

import app.drawables.DrawableAssets;

import ui.webview.FeedbackPopupView;

import java.util.ArrayList;

public class InfoOverlayView extends RelativeLayout implements FeedbackPopupView.ReportSubmitListener {
    /**
     * Null until addTriggerButton runs, so setupFeedbackListener called earlier installs no click
     * handler.
     */
    public ImageView triggerButton;
    /**
     * The click handler uses the listener captured when setupFeedbackListener ran, not later
     * values of this field.
     */
    public InfoPopupListener feedbackListener;
    /**
     * Replaced by each addPopup call; the dismissed flag checked throughout is read from the
     * current instance.
     */
    public FeedbackPopupView infoPopup;
    /**
     * The constructor replaces this initial list with the caller's own list, so the caller sees
     * every view added here; passing null makes the first add throw.
     */
    public ArrayList<View> subViews = new ArrayList<>();
    public RelativeLayout popupContainer;

    public InfoOverlayView(Context context, ArrayList<View> subViews) {
        super(context);
        this.subViews = subViews;
    }

    public void addTriggerButton(View parent, Context context, int margin) {
        // Pinned to the parent's top and left with 5 dp margins.
        LayoutParams backParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Margins are left 5, top 5, right 0 and bottom 5 dp, and they go on this overlay's own
        // layout params, not on the button.
        backParams.setMargins(OfferUtils.dpToPx(context, 5), OfferUtils.dpToPx(context, 5), 0, OfferUtils.dpToPx(context, 5));
        backParams.addRule(ALIGN_PARENT_TOP);
        backParams.addRule(ALIGN_PARENT_LEFT);
        setLayoutParams(backParams);
        this.triggerButton = new ImageView(context);
        this.triggerButton.setId(1006);
        this.triggerButton.setTag("tellalin_tag_trigger_info_button");
        this.triggerButton.setContentDescription("test_submitFeedbackButton");
        // Decoded once into a static field shared by all instances; if decoding fails,
        // decodeByteArray returns null and the decode is retried on the next call.
        if (DrawableAssets.infoButtonBitmap == null) {
            byte[] decodedString = Base64.decode("iVBORw0KGgoAAAANSUhEUgAAACgAAAAoCAYAAACM/rhtAAAAGXRFWHRTb2Z0d2FyZQBBZG9iZSBJbWFnZVJlYWR5ccllPAAAAyZpVFh0WE1MOmNvbS5hZG9iZS54bXAAAAAAADw/eHBhY2tldCBiZWdpbj0i77u/IiBpZD0iVzVNME1wQ2VoaUh6cmVTek5UY3prYzlkIj8+IDx4OnhtcG1ldGEgeG1sbnM6eD0iYWRvYmU6bnM6bWV0YS8iIHg6eG1wdGs9IkFkb2JlIFhNUCBDb3JlIDUuNi1jMTQyIDc5LjE2MDkyNCwgMjAxNy8wNy8xMy0wMTowNjozOSAgICAgICAgIj4gPHJkZjpSREYgeG1sbnM6cmRmPSJodHRwOi8vd3d3LnczLm9yZy8xOTk5LzAyLzIyLXJkZi1zeW50YXgtbnMjIj4gPHJkZjpEZXNjcmlwdGlvbiByZGY6YWJvdXQ9IiIgeG1sbnM6eG1wPSJodHRwOi8vbnMuYWRvYmUuY29tL3hhcC8xLjAvIiB4bWxuczp4bXBNTT0iaHR0cDovL25zLmFkb2JlLmNvbS94YXAvMS4wL21tLyIgeG1sbnM6c3RSZWY9Imh0dHA6Ly9ucy5hZG9iZS5jb20veGFwLzEuMC9zVHlwZS9SZXNvdXJjZVJlZiMiIHhtcDpDcmVhdG9yVG9vbD0iQWRvYmUgUGhvdG9zaG9wIENDIDIwMTggKFdpbmRvd3MpIiB4bXBNTTpJbnN0YW5jZUlEPSJ4bXAuaWlkOjRBRjU2MkRFQTVFRDExRThCNUMzQjVDMjlBREY4NjA2IiB4bXBNTTpEb2N1bWVudElEPSJ4bXAuZGlkOjRBRjU2MkRGQTVFRDExRThCNUMzQjVDMjlBREY4NjA2Ij4gPHhtcE1NOkRlcml2ZWRGcm9tIHN0UmVmOmluc3RhbmNlSUQ9InhtcC5paWQ6NEFGNTYyRENBNUVEMTFFOEI1QzNCNUMyOUFERjg2MDYiIHN0UmVmOmRvY3VtZW50SUQ9InhtcC5kaWQ6NEFGNTYyRERBNUVEMTFFOEI1QzNCNUMyOUFERjg2MDYiLz4gPC9yZGY6RGVzY3JpcHRpb24+IDwvcmRmOlJERj4gPC94OnhtcG1ldGE+IDw/eHBhY2tldCBlbmQ9InIiPz7sfIodAAACtElEQVR42tSYTWsaQRjHdzdmxZdC0BwK6aHkEBAsGJJcdkuhPXix4CkXwQ/Qz9B8A/HgyQ8g5KKXHAI9BUnSQvGQQw6WHgTFQA4bWIkpaqT2mfC4jLtrqDMTM3ngv8jIzvx2Xp6Z+auTyUSROQLkoarqou+RFzZAm6A3oHVQFKTj/yNQH2SBuqAW6Aq0UG+QzlMfHv8PGAbtgbZBawt+lA26ADVAf0QDkp42UTrnqJHe/Y4aiwB8DdoHxQVPrxtQFXTNA/gOlJ3O1ScI0oNHoEsWQDLXMktarMc4Nz2A2iM9l1liNslgm57Q5sy57DOkvCy2/ShgABcE05zTNI03J3vadtdosKzWUCikVavVTLvdPuh0Ol9rtdrnSCSywgAZx1TmC0iS8HuWTy8UCoZpmrsrEAEIwzB2isWiydiTJrJ4APdYk3Aqldp0lyWTybeMgDqyzACquH0xhW3bfXdZr9e745iP28jkAG4w7K1OwHCeDYfDgbOXQZRKpXMOwDVkchL1B/j9iWcJJhKJaD6fT5D8WqlUfjWbzT5n2jkBttMpYA4KtiQ7Cv4GtsMAtbyZg6SZWCw2s8AsyxrBsP/lqHZdoZLiKx7Acrn8MZ1Oz6Soer3+M5fLfeOoNkovEq4znq7rq+6yYDC4yjnE+ry9WEjA8N6LqEejTrmyxYgGvJUQsE8D3kgIaNGAXQkBuzRgS0LAFg14hfdWWcJGJgdwgpdqYREOh4Mcr19MXQg6DzZEphuVwU+h0kvD78BK7AimI9JgMLgXeB48p60R972Y7M1fnsBFWMRtKE8tEb978RjtiPEzwPm27bcXX6Mdsew48vNp5h0WLtGOWFYcz/NnXrR5RFsh0tpv9Oo28GIvwsAkqeSHIsjAVFzug5QWsGfuKrMmehzvNbSJfovDyG+iyxz/BBgAIvP9V7xpho0AAAAASUVORK5CYII=",
                    0);
            DrawableAssets.infoButtonBitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
        }
        this.triggerButton.setImageBitmap(DrawableAssets.infoButtonBitmap);
        // The button stays hidden until setElementVisibility shows it by tag.
        this.triggerButton.setVisibility(View.GONE);
        // The button is a 30 by 30 dp square.
        RelativeLayout.LayoutParams buttonProperties = new RelativeLayout.LayoutParams(OfferUtils.dpToPx(context, 30), OfferUtils.dpToPx(context, 30));
        buttonProperties.setMargins(OfferUtils.dpToPx(context, 5), OfferUtils.dpToPx(context, 5), 0, OfferUtils.dpToPx(context, 5));
        // Rules 10 and 9 are RelativeLayout's ALIGN_PARENT_TOP and ALIGN_PARENT_LEFT, which only
        // take effect when parent is a RelativeLayout.
        buttonProperties.addRule(10);
        buttonProperties.addRule(9);
        this.triggerButton.setLayoutParams(buttonProperties);
        ((ViewGroup) parent).addView(this.triggerButton);
        this.subViews.add(this.triggerButton);
        // The popup is built after the button, so subViews ends with the button, then the popup's
        // views, then the popup container.
        addPopup(parent, context, margin);
    }

    public final void addPopup(View parent, Context context, int margin) {
        // Only a margin of 5 with an existing container detaches the old container from parent
        // before a new one is built.
        if (5 == margin && this.popupContainer != null) {
            ((ViewGroup) parent).removeView(this.popupContainer);
            this.popupContainer = null;
        }
        this.popupContainer = new RelativeLayout(context);
        this.infoPopup = new FeedbackPopupView(context);
        this.infoPopup.setupView(context, null);
        FeedbackPopupView feedbackPopupView = this.infoPopup;
        // Report events from the popup come back to this overlay.
        feedbackPopupView.setOnReportSubmitListener(this);
        this.infoPopup.setTag("tellalin_tag_info_pop_up");
        this.infoPopup.setVisibility(8);
        // -2 is WRAP_CONTENT and rule 12 is ALIGN_PARENT_BOTTOM, so the popup sits at the bottom
        // of its container.
        LayoutParams popupLayoutParams = new LayoutParams(-2, -2);
        popupLayoutParams.addRule(12);
        this.infoPopup.setLayoutParams(popupLayoutParams);
        this.popupContainer.addView(this.infoPopup);
        this.subViews.addAll(this.infoPopup.getSubViews());
        ((ViewGroup) parent).addView(this.popupContainer);
        this.subViews.add(this.popupContainer);
    }

    public void onTriggerClick(View trigger) {
        if (!this.infoPopup.dismissed) {
            // Views with any other tag are ignored, even if this handler is wired to them.
            if ("tellalin_tag_trigger_info_button".equals((String) trigger.getTag())) {
                int visibility;
                if (!isPopupShowing()) {
                    // bringToFront makes the container draw above siblings added to parent after
                    // it.
                    this.popupContainer.bringToFront();
                    visibility = 0;
                } else {
                    visibility = 8;
                }
                setElementVisibility("tellalin_tag_info_pop_up", visibility);
            }
        }
    }

    public void setElementVisibility(String tag, int visibility) {
        if (!this.infoPopup.dismissed) {
            switch (tag) {
                case "tellalin_tag_info_pop_up":
                    // 8 (GONE) clears the tint by filtering with a fully transparent color, and 0
                    // (VISIBLE) dims the button with translucent white. Any other value, such as 4
                    // (INVISIBLE), returns without changing the popup or the tint.
                    if (visibility == 8) {
                        this.triggerButton.setColorFilter(0);
                    } else if (visibility == 0) {
                        this.triggerButton.setColorFilter(Color.parseColor("#50ffffff"));
                    } else {
                        return;
                    }
                    this.infoPopup.setVisibility(visibility);
                    return;
                case "tellalin_tag_trigger_info_button":
                    // The trigger's visibility is set directly, with no tint change.
                    this.triggerButton.setVisibility(visibility);
                    return;
                default:
                    return;
            }
        }
    }

    public boolean isPopupShowing() {
        FeedbackPopupView feedbackPopupView = this.infoPopup;
        // A dismissed popup counts as not showing even if its view is still visible.
        if (feedbackPopupView != null && feedbackPopupView.dismissed) {
            return false;
        }
        FeedbackPopupView feedbackPopupView2 = this.infoPopup;
        return feedbackPopupView2 != null && feedbackPopupView2.getVisibility() == 0;
    }

    public void setupFeedbackListener(final InfoPopupListener listener) {
        this.feedbackListener = listener;
        ImageView imageView = this.triggerButton;
        if (imageView != null) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles first and then reports, so the listener gets the new state: a hidden
                    // popup tapped once gives onPopupVisibilityChanged(true).
                    InfoOverlayView.this.onTriggerClick(InfoOverlayView.this.triggerButton);
                    InfoPopupListener infoPopupListener = listener;
                    if (infoPopupListener != null) {
                        infoPopupListener.onPopupVisibilityChanged(InfoOverlayView.this.isPopupShowing());
                    }
                }
            });
        }
    }

    public void dismissFeedback() {
        FeedbackPopupView feedbackPopupView = this.infoPopup;
        if (feedbackPopupView != null) {
            // Safe to call before addPopup, when infoPopup is still null.
            feedbackPopupView.dismiss();
        }
    }

    /**
     * Within this class only onPopupVisibilityChanged is called, from the trigger's click handler.
     */
    public interface InfoPopupListener {
        void onPopupVisibilityChanged(boolean showing);

        void onReportCancel();

        void onReportSubmit(String category, String message, String details);
    }
}

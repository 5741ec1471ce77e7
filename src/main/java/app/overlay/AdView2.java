/*
 * Builds a black ad layout in which playerContainer holds the player view from
 * getTellalinPlayerView and, above it, a VideoOverlayView screen layout; it then repositions these
 * for portrait or landscape. The constructor calls the overridable getTellalinPlayerView, so a
 * subclass override runs before that subclass's own field initializers. overlayView is never
 * created here: the caller must assign it before refreshLayout, which attaches it as the third
 * child of playerContainer. applyOrientation only moves overlayView once that third child exists.
 * The scale stored by applyScale is later used by resizePlayer, and the slide and fade helpers
 * animate individual views.
 */
package app.overlay;

import android.content.Context;

import com.tellalin.sdk.models.TellalinAdViewConfig;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import ads.request.OfferUtils;
import app.player.AdVideoView;

import java.util.ArrayList;

/**
 * Base ad layout. playerContainer holds the player view, then the screen layout drawn above it,
 * and later overlayView. Subclasses swap the player by overriding getTellalinPlayerView.
 */
public class AdView2 extends RelativeLayout
{
    public final Context context;
    public VideoOverlayView screenLayout;
    /**
     * Holds a Configuration.ORIENTATION_* value. It is read from resources in the constructor and
     * in refreshLayout, or taken from the caller in applyOrientation, and it picks the portrait or
     * landscape branch in every layout and animation method.
     */
    public int orientation;

    /**
     * Used as a divisor in applyScale and as a width-to-height multiplier in resizePlayer.
     */
    public float scale = 1.0f;
    public RelativeLayout playerContainer;
    public View playerView;
    /**
     * Must be set by the caller before refreshLayout, which adds it to playerContainer and sets
     * its layout params.
     */
    public View overlayView;
    public OverlayController overlayController;
    public TellalinAdViewConfig config;

    /**
     * Cached and reused by slideInFromRight.
     */
    public Animation slideInAnim = null;
    /**
     * Cached by slideOutToRight; SlideOutEndListener sets it back to null when the slide-out ends.
     */
    public Animation slideOutAnim = null;
    /**
     * Recreated on every fadeInView call and cleared when that fade ends.
     */
    public Animation fadeAnim = null;

    /**
     * Collects screenLayout and its children at construction, and overlayView the first time
     * refreshLayout attaches it.
     */
    public ArrayList<View> subViews = new ArrayList<>();

    public AdView2(Context context)
    {
        super(context);
        this.context = context;

        // Captures the current orientation so the layout methods can branch on it.
        this.setOrientation(getResources().getConfiguration().orientation);
        setBackgroundColor(getResources().getColor(android.R.color.black));

        // Set the layout of the main ad view
        this.setOrientation(getResources().getConfiguration().orientation);

        // Set the player container layout
        playerContainer = new RelativeLayout(context);
        playerContainer.setTag("tellalin_tag_player_container_ad");
        RelativeLayout.LayoutParams playerContainerLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        playerContainer.setLayoutParams(playerContainerLayoutParams);

        // Set the player view as per implementation
        RelativeLayout.LayoutParams playerLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        playerLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // Virtual call: a subclass can supply a different player view, and the base version
        // creates an AdVideoView.
        playerView = getTellalinPlayerView();
        playerView.setLayoutParams(playerLayoutParams);
        playerContainer.addView(playerView);
        // The player is added before screenLayout, so screenLayout draws on top of it.
        addView(playerContainer);

        // Set screen layout
        screenLayout = new VideoOverlayView(context);
        // -1 is MATCH_PARENT for both width and height.
        RelativeLayout.LayoutParams screenLayoutParam = new RelativeLayout.LayoutParams(-1, -1);
        playerContainer.addView(screenLayout, screenLayoutParam);
        subViews.add(screenLayout);
        subViews.addAll(screenLayout.getSubViews());
    }

    public View getTellalinPlayerView()
    {
        playerView = new AdVideoView(context);
        // refreshLayout and applyOrientation anchor the overlay and screen layout to this id
        // through BELOW and ALIGN_BOTTOM rules.
        playerView.setId(1013);
        playerView.setTag("tellalin_tag_player_container_ad");
        return playerView;
    }

    public SurfaceHolder getTellalinSurfaceholder() {
        // The base player exposes no surface holder; a subclass can override this.
        return null;
    }

    public AdVideoView getTellalinVideoView() {
        // Only valid while the player is an AdVideoView; if an override supplied another view
        // type, the cast throws ClassCastException.
        return (AdVideoView) this.playerView;
    }

    /**
     * Stores the scale, and when resizeNow is true also resizes the player from the screen size.
     * Example: on a 1080x1920 screen with a scale of 1.5, the smaller side 1080 divided by 1.5
     * gives a height of 720 in portrait, and the width is set to 1080. In landscape only the width
     * changes.
     */
    public void applyScale(float assignedScale, boolean resizeNow)
    {
        this.scale = assignedScale;
        if (resizeNow)
        {
            // Reads width and height in pixels from the system display metrics and then parses
            // them back out of the joined string.
            String wxh = Resources.getSystem().getDisplayMetrics().widthPixels + "X" + Resources.getSystem().getDisplayMetrics().heightPixels;
            String[] wh = wxh.split("X");

            int screenWidth = Integer.valueOf(wh[0]);
            int screenHeight = Integer.valueOf(wh[1]);
            int smallerDimension = (screenWidth < screenHeight ? screenWidth : screenHeight);
            // The int cast truncates; a scale of 0 makes the float division infinite, and the cast
            // turns that into Integer.MAX_VALUE.
            int height = (int) (smallerDimension / assignedScale);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) playerView.getLayoutParams();
            if (orientation == Configuration.ORIENTATION_PORTRAIT)
            {
                lp.height = height;
            }
            lp.width = screenWidth;

            playerView.setLayoutParams(lp);
        }
    }

    /**
     * Re-reads the orientation and rebuilds the overlay's params. In portrait the overlay fills
     * the space below the player, which is pinned to the top; in landscape it is a 60dp strip at
     * the bottom. Any other orientation gives it null params. The method then attaches the overlay
     * once, slides it up and rebuilds the info popup, reopening it if it was showing.
     */
    public void refreshLayout()
    {
        this.setOrientation(getResources().getConfiguration().orientation);

        LayoutParams playerLayoutParam = (LayoutParams) playerView.getLayoutParams();

        LayoutParams screenLayoutParam = (LayoutParams) screenLayout.getLayoutParams();

        LayoutParams overlayLayoutParam;
        if (orientation == Configuration.ORIENTATION_PORTRAIT)
        {
            overlayLayoutParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            playerLayoutParam.removeRule(RelativeLayout.CENTER_IN_PARENT);
            playerLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            overlayLayoutParam.addRule(RelativeLayout.BELOW, playerView.getId());
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
            overlayLayoutParam = new LayoutParams(LayoutParams.MATCH_PARENT, OfferUtils.dpToPx(context, 60));
            overlayLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        } else
        {
            overlayLayoutParam = null;
        }

        // Provisional rule; the orientation branch below overwrites it.
        screenLayoutParam.addRule(RelativeLayout.ALIGN_BOTTOM, playerView.getId());
        overlayView.setLayoutParams(overlayLayoutParam);

        // The parent check keeps the overlay from being added to the container, or recorded in
        // subViews, more than once.
        if (overlayView.getParent() == null)
        {
            playerContainer.addView(overlayView);
            subViews.add(overlayView);
        }
        slideUpView(overlayView);

        if (orientation == Configuration.ORIENTATION_PORTRAIT)
        {
            slideUpView(playerView);
            // An anchor of 0 clears a RelativeLayout rule, so in portrait the screen layout drops
            // ABOVE and sticks to the player's bottom edge.
            screenLayoutParam.addRule(RelativeLayout.ABOVE, 0);
            screenLayoutParam.addRule(RelativeLayout.ALIGN_BOTTOM, playerView.getId());
        } else
        {
            // In landscape the screen layout sits above the overlay strip, and its ALIGN_BOTTOM
            // rule is cleared.
            screenLayoutParam.addRule(RelativeLayout.ABOVE, overlayView.getId());
            screenLayoutParam.addRule(RelativeLayout.ALIGN_BOTTOM, 0);
        }

        //restore the popup
        InfoOverlayView cta = getTellalinFeedbackLayout();
        View bottomOv = overlayView;
        ViewGroup playerLayout = screenLayout;
        Context context = this.context;
        // The popup state is read before the old container is removed, so it can be restored
        // afterwards.
        boolean ctaOpen = getTellalinFeedbackLayout().isPopupShowing();

        // clean up the previous popup
        RelativeLayout popup = cta.popupContainer;
        // Detaches the previous popup container from the screen layout before addPopup is called
        // again, so the old one does not stay attached.
        if (popup != null)
            playerLayout.removeView(popup);

        cta.addPopup(bottomOv, context, 3);

        // Reopens the popup only if it was visible before the rebuild.
        if(ctaOpen)
            cta.setElementVisibility("tellalin_tag_info_pop_up", View.VISIBLE);
    }

    private void setOrientation(int orientation)
    {
        this.orientation = orientation;
    }

    /**
     * Repositions the children for the given orientation without re-reading it from resources. The
     * child count guard skips the overlay changes until refreshLayout has attached overlayView. In
     * portrait, the later rules win for the screen layout: it ends with ALIGN_BOTTOM set to the
     * player and no ABOVE rule. promptRefresh then runs resizePlayer.
     */
    public void applyOrientation(int orientation, boolean promptRefresh)
    {
        setOrientation(orientation);

        LayoutParams playerLayoutParam = (LayoutParams) playerView.getLayoutParams();
        LayoutParams screenLayoutParam = (LayoutParams) screenLayout.getLayoutParams();

        // The player view and screenLayout are always the first two children, so a third child
        // means overlayView has been attached.
        if (playerContainer.getChildCount() > 2)
        {
            LayoutParams lp  = (LayoutParams) overlayView.getLayoutParams();
            if (orientation == Configuration.ORIENTATION_PORTRAIT)
            {
                if (lp != null) {
                    lp.width = LayoutParams.MATCH_PARENT;
                    lp.height = LayoutParams.MATCH_PARENT;
                    lp.addRule(RelativeLayout.BELOW, playerView.getId());
                    lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

                    screenLayoutParam.addRule(RelativeLayout.ABOVE, overlayView.getId());
                    screenLayoutParam.addRule(RelativeLayout.ALIGN_BOTTOM,0);
                }
                // In portrait the player stops being centered; refreshLayout pins it to the top.
                playerLayoutParam.removeRule(CENTER_IN_PARENT);
                screenLayoutParam.addRule(RelativeLayout.ABOVE, 0);
                screenLayoutParam.addRule(RelativeLayout.ALIGN_BOTTOM, playerView.getId());
            } else if (orientation == Configuration.ORIENTATION_LANDSCAPE)
            {
                if (lp != null) {
                    lp.width = LayoutParams.MATCH_PARENT;
                    lp.height = OfferUtils.dpToPx(context, 60);
                    lp.addRule(RelativeLayout.BELOW, 0);
                    lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

                    screenLayoutParam.addRule(RelativeLayout.ABOVE, overlayView.getId());
                    screenLayoutParam.addRule(RelativeLayout.ALIGN_BOTTOM,0);
                }
                playerLayoutParam.removeRule(ALIGN_PARENT_TOP);
                // In landscape the ALIGN_PARENT_TOP rule from refreshLayout is removed and the
                // player is centered again.
                playerLayoutParam.addRule(RelativeLayout.CENTER_IN_PARENT);
            }
        }
        // Reapplying the params requests a new layout pass with the changed rules.
        playerView.setLayoutParams(playerLayoutParam);

        if(promptRefresh)
            resizePlayer();
    }

    /**
     * Moves the view 500 px to the right over 500 ms. The animation is cached, so any listener a
     * caller attaches stays on it until slideOutAnim is cleared. Without fill-after, the view
     * jumps back to its place when the animation ends.
     */
    public final void slideOutToRight(View vw)
    {
        if (slideOutAnim == null)
            slideOutAnim = new TranslateAnimation(0.0f, 500.0f, 0.0f, 0.0f);
        slideOutAnim.setDuration(500);
        slideOutAnim.setFillAfter(false);
        vw.startAnimation(slideOutAnim);
        vw.setVisibility(View.VISIBLE);
    }

    /**
     * Moves the view in from 300 px to the right over 500 ms. It reuses the cached animation,
     * which is never cleared here.
     */
    public final void slideInFromRight(View vw)
    {
        if (slideInAnim == null)
            slideInAnim = new TranslateAnimation(300.0f, 0.0f, 0.0f, 0.0f);
        slideInAnim.setDuration(500);
        slideInAnim.setFillAfter(false);
        vw.startAnimation(slideInAnim);
        vw.setVisibility(View.VISIBLE);
    }

    /**
     * Fades the view from transparent to opaque over 250 ms, starting after delay milliseconds.
     * The view is made visible only when the animation actually starts, so it stays as it was
     * during the delay. Fill-after keeps it fully opaque.
     */
    public void fadeInView(final View vw, final int delay)
    {
        fadeAnim = new AlphaAnimation(0.0f, 1.0f);
        fadeAnim.setInterpolator(new AccelerateInterpolator());
        fadeAnim.setStartOffset(delay);
        fadeAnim.setFillAfter(true);
        fadeAnim.setDuration(250);
        fadeAnim.setAnimationListener(new Animation.AnimationListener()
        {
            @Override
            public void onAnimationStart(Animation animation)
            {
                vw.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation)
            {
            }

            @Override
            public void onAnimationEnd(Animation animation)
            {
                fadeAnim = null;
            }
        });
        vw.startAnimation(fadeAnim);
    }

    /** returns the player view */
    public View get360TellalinVideoView()
    {
        return playerView;
    }

    public View getOverlayView()
    {
        return overlayView;
    }

    public InfoOverlayView getTellalinFeedbackLayout()
    {
        return screenLayout.layoutHelper;
    }

    public RelativeLayout getTellalinPlayerContainer()
    {
        return playerContainer;
    }

    public VideoOverlayView getScreenLayout()
    {
        return screenLayout;
    }

    public ArrayList<View> getSubViews()
    {
        return subViews;
    }

    /**
     * Slides the view up to its resting position over 500 ms. In portrait it starts offset by the
     * player's current Y position, and otherwise by 200 px. Fill-after keeps the final position.
     */
    public void slideUpView(final View vw)
    {
        final TranslateAnimation translate;
        if (orientation == Configuration.ORIENTATION_PORTRAIT)
        {
            translate = new TranslateAnimation(0.0f, 0.0f, playerView.getY(), 0.0f);
        } else
        {
            translate = new TranslateAnimation(0.0f, 0.0f, 200.0f, 0.0f);
        }
        translate.setDuration(500);
        translate.setFillAfter(true);
        vw.startAnimation(translate);
        vw.setVisibility(View.VISIBLE);
    }

    /**
     * resize the player based on changed scale
     */
    public final void resizePlayer()
    {
        float width = playerView.getHeight() * scale;
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) playerView.getLayoutParams();
        lp.width = (int) width;
        lp.height = playerView.getHeight();
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        playerView.setLayoutParams(lp);
    }
}

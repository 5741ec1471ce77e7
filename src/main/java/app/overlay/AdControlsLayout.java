/*
 * Builds a RelativeLayout holding four children: a full-size ad image, a centered progress bar, a
 * close button in the top-right corner and a replay button in the top-left corner. Every child
 * starts hidden: the image and progress bar are GONE and both buttons are INVISIBLE, so the caller
 * decides when each one appears. The progress bar and both buttons are also collected in subViews,
 * but the ad image is not. The getters return the same instances the constructor created.
 */
package app.overlay;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import ads.request.OfferUtils;
import app.drawables.DrawableAssets;

import java.util.ArrayList;

public class AdControlsLayout extends RelativeLayout
{
    /**
     * Fixed view id given to the replay button in the constructor, so it can be looked up or used
     * as a layout anchor by id.
     */
    static final int ID_REPLAY_BTN = 1015;
    public final Context context;
    /**
     * Filled in the order progress bar, close button, replay button; getSubViews returns this list
     * itself, so a caller's changes to it show up here too.
     */
    public ArrayList<View> subViews = new ArrayList<>();
    public ImageView replayButton;
    public ImageView closeButton;
    public ImageView adImageView;
    public ProgressBar progressBar;
    public AdControlsLayout(Context context)
    {
        super(context);
        this.context = context;

        //ad image view
        adImageView = new ImageView(context);
        adImageView.setTag("tellalin_tag_img_view_ad");
        adImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // GONE means the image takes no layout space until a caller makes it visible.
        adImageView.setVisibility(GONE);
        // MATCH_PARENT on both sides with FIT_CENTER scales the bitmap to fit inside the layout
        // while keeping its aspect ratio.
        LayoutParams imgViewAdLayoutParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        imgViewAdLayoutParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        adImageView.setLayoutParams(imgViewAdLayoutParam);
        addView(adImageView);

        //progress bar
        progressBar = new ProgressBar(context);
        progressBar.setTag("tellalin_tag_progress_bar");
        progressBar.setVisibility(GONE);
        RelativeLayout.LayoutParams progressBarLayoutParam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        progressBarLayoutParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        progressBar.setLayoutParams(progressBarLayoutParam);
        addView(progressBar);
        // Only the progress bar and the two buttons go into subViews; the ad image above is added
        // to the layout but not recorded.
        subViews.add(progressBar);

        //close button
        closeButton = new ImageView(context);
        closeButton.setTag("tellalin_tag_img_btn_close");
        closeButton.setContentDescription("test_skipButton");
        closeButton.setImageBitmap(DrawableAssets.getCachedBitmapA());
        // INVISIBLE, unlike the GONE used above, keeps the button's 30dp slot reserved in the
        // layout while it is hidden.
        closeButton.setVisibility(INVISIBLE);
        RelativeLayout.LayoutParams tellalinImgBtnCloseLayoutParam = new RelativeLayout.LayoutParams(OfferUtils.dpToPx(context, 30), OfferUtils.dpToPx(context, 30));
        tellalinImgBtnCloseLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        tellalinImgBtnCloseLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        // The same margin value is reused for the replay button below.
        int margin = OfferUtils.dpToPx(context, 5);
        // Left and right margins only, with no top margin, so the close button touches the top
        // edge; the replay button gets left and top margins instead.
        tellalinImgBtnCloseLayoutParam.setMargins(margin, 0, margin /*right*/, 0);

        closeButton.setLayoutParams(tellalinImgBtnCloseLayoutParam);

        addView(closeButton);
        subViews.add(closeButton);

        replayButton = new ImageView(context);
        replayButton.setImageBitmap(DrawableAssets.getCachedBitmapI());
        replayButton.setContentDescription("test_replayButton");
        replayButton.setTag("tellalin_tag_replay_image_view");
        replayButton.setId(ID_REPLAY_BTN);
        replayButton.setImageBitmap(DrawableAssets.getCachedBitmapI());
        replayButton.setVisibility(View.INVISIBLE);

        RelativeLayout.LayoutParams replayButtonLayoutParam = new RelativeLayout.LayoutParams(OfferUtils.dpToPx(context, 30), OfferUtils.dpToPx(context, 30));
        replayButtonLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        replayButtonLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        replayButtonLayoutParam.setMargins(margin, margin, 0, 0);

        replayButton.setLayoutParams(replayButtonLayoutParam);

        addView(replayButton);
        subViews.add(replayButton);
    }

    /**
     * Returns the live list rather than a copy.
     */
    public ArrayList<View> getSubViews() {
        return subViews;
    }
    public ImageView getImgViewReplay() {
        return replayButton;
    }
    public ImageView getTellalinImgBtnClose() {
        return closeButton;
    }
    public ImageView getTellalinImgViewAd() {
        return adImageView;
    }
    public ProgressBar getTellalinProgressBar() {
        return progressBar;
    }

}

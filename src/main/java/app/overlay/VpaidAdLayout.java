/*
 * Builds a black RelativeLayout around an ActionWebView set up from the campaign. On top of it
 * come a centered 48dp indeterminate progress bar, a 30dp skip button in the top-right corner, an
 * InfoOverlayView trigger and a 50dp branding image in the bottom-left corner. Children are added
 * in that order, so later ones draw above the web view. The InfoOverlayView receives the subViews
 * list while it holds only the progress bar and skip button, and the branding button is appended
 * to that same list afterwards.
 */
package app.overlay;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import ads.request.OfferUtils;
import ads.vast.AdCampaign;
import app.drawables.DrawableAssets;
import webview.ActionWebView;

import java.util.ArrayList;

public class VpaidAdLayout extends RelativeLayout{

    public final Context context;
    public ArrayList<View> subViews = new ArrayList<>();
    public ActionWebView webViewVpaid;
    public ProgressBar progressBar;
    public ImageView skipButton;
    public InfoOverlayView overlayView;
    public ImageView brandingButton;
    public VpaidAdLayout(Context context, AdCampaign config) {
        super(context);
        this.context = context;
        setBackgroundColor(getResources().getColor(android.R.color.black));

        webViewVpaid = new ActionWebView(context);
        // The web view is configured with the campaign before it is added to the layout.
        webViewVpaid.setupView(context, config);

        RelativeLayout.LayoutParams webViewLayout = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        webViewVpaid.setLayoutParams(webViewLayout);
        addView(webViewVpaid);

        progressBar = new ProgressBar(context);
        // Indeterminate mode shows continuous activity instead of a measured fraction.
        progressBar.setIndeterminate(true);

        LayoutParams progressBarLayoutParam = new RelativeLayout.LayoutParams(OfferUtils.dpToPx(context, 48), OfferUtils.dpToPx(context, 48));
        progressBarLayoutParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        progressBar.setLayoutParams(progressBarLayoutParam);
        addView(progressBar);
        // Only the progress bar, skip button and branding button are recorded in subViews; the web
        // view is not.
        subViews.add(progressBar);

        skipButton = new ImageView(context);
        skipButton.setTag("tellalin_tag_skip_button");
        skipButton.setId(1008);
        skipButton.setContentDescription("test_skipButton");
        skipButton.setImageBitmap(DrawableAssets.getCachedBitmapA());

        LayoutParams skipLayoutParam = new LayoutParams(OfferUtils.dpToPx(context, 30), OfferUtils.dpToPx(context, 30));
        skipLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        skipLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        skipButton.setLayoutParams(skipLayoutParam);
        addView(skipButton);
        subViews.add(skipButton);
        // Passes the live subViews list, not a copy, so later additions are made to the same list
        // object.
        overlayView=new InfoOverlayView(context,subViews);
        // This layout is passed as the first argument, and the call runs before the branding
        // button is added.
        overlayView.addTriggerButton(this, context, 3);
        brandingButton = new ImageView(context);
        brandingButton.setTag("tellalin_tag_branding_button");
        brandingButton.setId(1002);
        brandingButton.setImageBitmap(DrawableAssets.getCachedBitmapD());
        brandingButton.setVisibility(View.VISIBLE);
        LayoutParams brandingParams=new LayoutParams(OfferUtils.dpToPx(context, 50), OfferUtils.dpToPx(context, 50));
        brandingParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        brandingParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // A 5dp left margin offsets the image from the left edge, and with a bottom margin of 0 it
        // sits against the bottom edge.
        brandingParams.setMargins(OfferUtils.dpToPx(context, 5), OfferUtils.dpToPx(context, 30), 0, 0);
        brandingButton.setLayoutParams(brandingParams);
        addView(brandingButton);
        subViews.add(brandingButton);
    }
    public ArrayList<View> getSubViews() {
        return subViews;
    }
    public ActionWebView getWebViewVPAID() {
        return webViewVpaid;
    }
    public ImageView getTellalinSkipButton() {
        return skipButton;
    }
    public ProgressBar getProgressBar() {
        return progressBar;
    }
}

package ui.webview;

import webview.ActionWebView;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import ads.vast.AdCampaign;
import app.overlay.InfoOverlayView;
import app.log.LogFileWriter;
import app.vast.LogHelper;
import store.FeedbackData;
import settings.SettingsStore;
import tasks.FeedbackSubmitTask;
import ads.request.HttpClient;
import ads.request.OfferUtils;
import ads.request.StringUtils;

import com.tellalin.sdk.TellalinAdActivity;

import java.net.URLDecoder;
import java.util.ArrayList;

import org.json.JSONObject;

public class FeedbackPopupView extends ActionWebView {
    /**
     * Set by either onReceivedError overload; reset at the start of each intercepted navigation.
     */
    public boolean feedbackError;
    /**
     * After setupView it holds this view.
     */
    public ArrayList<View> subViews;
    /**
     * The navigation handler casts this to InfoOverlayView, so only that type works here.
     */
    public ReportSubmitListener reportListener;
    /** Once the viewer has submitted or closed the report, the popup stays away. */
    public boolean dismissed;

    public void dismiss() {
        dismissed = true;
        setVisibility(GONE);
    }

    public ArrayList<View> getSubViews() {
        return this.subViews;
    }

    public FeedbackPopupView(Context context) {
        super(context);
        this.subViews = new ArrayList<>();
    }

    @Override
    public void setupView(final Context c, AdCampaign ad) {
        // The campaign argument is not passed up; the base setup gets null.
        super.setupView(c, null);
        this.subViews.add(this);
        this.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogHelper.logConcat("shouldOverrideUrlLoading: ", url);
                FeedbackPopupView.this.feedbackError = false;

                try {
                    if (url.startsWith("feedback://")) {
                        String write = url.substring("feedback://".length());
                        // A submit URL without '?' makes arr[1] throw, which the outer catch turns
                        // into a false return.
                        String[] arr = write.split("\\?");
                        String status = arr[0];
                        if ("submit".equalsIgnoreCase(status)) {
                            // the JSON payload follows a 7-character prefix in the query
                            String feedbackJSON = arr[1].substring(7);
                            JSONObject object = new JSONObject(URLDecoder.decode(feedbackJSON, "UTF-8"));
                            ReportSubmitListener listener = FeedbackPopupView.this.reportListener;
                            // optString yields an empty string for missing keys, so the listener
                            // never receives null fields.
                            String gender = object.optString("gender");
                            String age = object.optString("age");
                            String reason = object.optString("reason");
                            InfoOverlayView.InfoPopupListener feedbackListener = ((InfoOverlayView) listener).feedbackListener;
                            if (feedbackListener != null) {
                                feedbackListener.onReportSubmit(gender, age, reason);
                            }
                        } else if ("close".equalsIgnoreCase(status)) {
                            InfoOverlayView.InfoPopupListener feedbackListener =
                                    ((InfoOverlayView) FeedbackPopupView.this.reportListener).feedbackListener;
                            if (feedbackListener != null) {
                                feedbackListener.onReportCancel();
                            }
                        }

                    } else {
                        // One round of URL decoding is tried when the raw URL is not valid, for
                        // example when it is percent-encoded.
                        if (!HttpClient.isValidUrl(url)) {
                            url = URLDecoder.decode(url, "UTF-8");
                        }
                        if (HttpClient.isValidUrl(url)) {
                            try {
                                Intent intent = new Intent("android.intent.action.VIEW");
                                intent.setData(Uri.parse(url));
                                // Nothing is launched unless some activity can handle the URL.
                                if (intent.resolveActivity(c.getPackageManager()) != null) {
                                    // Inside TellalinAdActivity the browser starts for a result
                                    // with code 100. Any other Context needs
                                    // FLAG_ACTIVITY_NEW_TASK, because it may not be an Activity.
                                    if (c instanceof TellalinAdActivity) {
                                        ((TellalinAdActivity) c).startActivityForResult(intent, 100);
                                    } else {
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        c.startActivity(intent);
                                    }
                                } else {
                                    LogFileWriter.logError("Could not start Browser with : " + url);
                                }
                            } catch (Throwable e) {
                                LogFileWriter.logException("", e);
                            }
                        }
                    }

                    // True stops the WebView from loading the URL itself. An exception returns
                    // false instead and lets it load.
                    return true;
                } catch (Throwable e) {
                    LogFileWriter.logException("", e);
                    return false;
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                FeedbackPopupView.this.feedbackError = true;
                LogFileWriter.logError("Could not load feedback html");
            }

            // The older overload and this request-based one both flag the error, so failures are
            // seen on all API levels.
            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError error) {
                super.onReceivedError(webView, webResourceRequest, error);
                FeedbackPopupView.this.feedbackError = true;
                LogFileWriter.logError("Could not load feedback html");
            }
        });
        this.setWebChromeClient(new WebChromeClient());
        // An empty stored path means nothing is loaded and only an error is logged.
        if (StringUtils.isUsable(SettingsStore.getInstance(c).preferences.getString("feedback_html_path", ""))) {
            this.loadUrl(SettingsStore.getInstance(c).preferences.getString("feedback_html_path", ""));
        } else {
            LogFileWriter.logError("Could not get Feedback URL");
        }

    }

    /**
     * Returns true as soon as the task is started; it does not wait for the submission result.
     * When ctx or ad is null the offer id is empty.
     */
    public boolean submitFeedback(Context ctx, String ageText, String pornText, String violenceText, AdCampaign ad, String adId) {
        boolean feedbackSuccess = false;
        String offerId;
        if (ctx != null && ad != null) {
            offerId = ad.getOfferId();
        } else {
            offerId = "";
        }

        if (StringUtils.isUsable(offerId)) {
            FeedbackData feedbackData = new FeedbackData();
            feedbackData.pornText = pornText;
            feedbackData.ageText = ageText;
            feedbackData.violenceText = violenceText;
            feedbackData.offerId = offerId;
            feedbackData.adId = adId;
            (new FeedbackSubmitTask(ctx, feedbackData)).executeInParallel();
            feedbackSuccess = true;
        } else {
            LogFileWriter.logError("Failed to find offer id for submit feedback");
        }

        return feedbackSuccess;
    }

    public void setOnReportSubmitListener(ReportSubmitListener listener) {
        this.reportListener = listener;
    }

    /**
     * Declares no methods; the view casts it to InfoOverlayView to reach feedbackListener.
     */
    public interface ReportSubmitListener {
    }
}

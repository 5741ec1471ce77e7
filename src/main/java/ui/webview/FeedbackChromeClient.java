/*
 * A WebChromeClient for ad web content that blocks JavaScript dialogs unless the campaign is
 * replayable, logs console output, and answers geolocation, camera and microphone requests from
 * the page. When a needed Android permission is missing and the context is an Activity, it
 * requests it at runtime with code 1001 or 1002. Before that request it stores a
 * GeoPermissionCallback or MediaPermissionCallback in the ad card's eventTracker, so the later
 * permission result can finish the page's pending request. Campaigns that are not linear are
 * denied at once.
 */
package ui.webview;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import ads.vast.AdCampaign;
import ad.card.BaseAdCard;
import app.log.LogFileWriter;
import app.vast.MessageBuilder;
import ads.request.OfferUtils;

import java.util.ArrayList;

public class FeedbackChromeClient extends WebChromeClient {
    public final Context context;
    public final AdCampaign offer;
    /**
     * Optional ad card that receives the pending permission callback.
     */
    public final BaseAdCard callbackHolder;

    public FeedbackChromeClient(Context context, AdCampaign offer, BaseAdCard holder) {
        this.context = context;
        this.offer = offer;
        this.callbackHolder = holder;
    }

    public FeedbackChromeClient(Context context, BaseAdCard callbackHolder) {
        this.context = context;
        // A null holder leaves offer null, which disables JavaScript dialogs.
        this.offer = callbackHolder != null ? callbackHolder.campaign : null;
        this.callbackHolder = callbackHolder;
    }

    /**
     * Dialogs are allowed only for a present, replayable campaign.
     */
    public final boolean isJsAllowed() {
        return this.offer != null && this.offer.isReplayable();
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        LogFileWriter.logDebug("JS alert" + message);
        if (!isJsAllowed()) {
            // Cancelling and returning true suppresses the dialog while still answering the page's
            // pending call.
            result.cancel();
            return true;
        }
        return super.onJsAlert(view, url, message, result);
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        LogFileWriter.logDebug("JS confirm " + message);
        if (!isJsAllowed()) {
            result.cancel();
            return true;
        }
        return super.onJsConfirm(view, url, message, result);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        LogFileWriter.logDebug("JS prompt " + message);
        if (!isJsAllowed()) {
            result.cancel();
            return true;
        }
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        if (consoleMessage != null && consoleMessage.message() != null) {
            LogFileWriter.logDebug(MessageBuilder.create("FROM JS Console :: ").append(consoleMessage.message()).toString());
            // Reference errors are logged only by the line above. Other messages are logged again
            // with location, for example "JS console msg at page.js:12", or "JS console msg:12"
            // when sourceId is null.
            if (!consoleMessage.message().contains("Uncaught ReferenceError")) {
                String msg = MessageBuilder.create("JS console ").append(consoleMessage.message()).append(consoleMessage.sourceId() == null ? "" : MessageBuilder.create(" at ").append(consoleMessage.sourceId()).toString()).append(":").append(consoleMessage.lineNumber()).toString();
                LogFileWriter.logDebug(msg);
            }

            // Returning true marks the message as handled.
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        try {
            boolean granted = OfferUtils.checkPermission(this.context, "android.permission.ACCESS_FINE_LOCATION", false);
            if (granted) {
                callback.invoke(origin, true, false);
            } else if (Build.VERSION.SDK_INT >= 23) {
                if (offer != null && !offer.isLinear()) {
                    callback.invoke(origin, false, false);
                } else if (this.context instanceof Activity) {
                    if (callbackHolder != null) {
                        // The callback must be stored before requesting, so the result can reach
                        // the page's callback.
                        callbackHolder.eventTracker = new GeoPermissionCallback(callback, origin);
                    }

                    ((Activity) this.context).requestPermissions(new String[]{"android.permission.ACCESS_FINE_LOCATION"}, 1001);
                } else {
                    callback.invoke(origin, false, false);
                }
            } else {
                callback.invoke(origin, false, false);
            }
        } catch (Throwable e) {
            // Any failure denies the origin rather than leaving the prompt unanswered.
            LogFileWriter.logException("", e);
            callback.invoke(origin, false, false);
        }

        super.onGeolocationPermissionsShowPrompt(origin, callback);
    }

    @Override
    public void onPermissionRequest(PermissionRequest request) {
        try {
            ArrayList neededPermissions = new ArrayList();
            // Media requests are handled only from API 21, where PermissionRequest.getResources is
            // available.
            if (Build.VERSION.SDK_INT >= 21) {
                String[] permissions = request.getResources();
                int count = permissions.length;
                int index = 0;

                // Each requested resource is checked in turn. If any one maps to an Android
                // permission that is already held, the whole request is granted and the method
                // returns. Example: for [VIDEO_CAPTURE, AUDIO_CAPTURE] with camera missing and
                // microphone held, CAMERA is queued and then everything is granted. After the last
                // resource, the runtime request goes out only with at least one resource, API 23+,
                // a linear or absent campaign and an Activity context; every other case denies.
                while (true) {
                    if (index >= count) {
                        if (permissions.length > 0 && Build.VERSION.SDK_INT >= 23) {
                            if (offer != null && !offer.isLinear()) {
                                request.deny();
                                return;
                            }

                            if (context instanceof Activity) {
                                if (this.callbackHolder != null) {
                                    this.callbackHolder.eventTracker = new MediaPermissionCallback(request);
                                }

                                ((Activity) this.context).requestPermissions((String[]) neededPermissions.toArray(new String[neededPermissions.size()]), 1002);
                            } else {
                                request.deny();
                            }
                        } else {
                            request.deny();
                        }
                        break;
                    }

                    String permission = permissions[index];
                    // Resource names are matched without regard to case.
                    if ("android.webkit.resource.VIDEO_CAPTURE".equalsIgnoreCase(permission)) {
                        boolean granted = OfferUtils.checkPermission(this.context, "android.permission.CAMERA", false);
                        if (granted) {
                            request.grant(request.getResources());
                            return;
                        }

                        neededPermissions.add("android.permission.CAMERA");
                    }

                    if ("android.webkit.resource.AUDIO_CAPTURE".equalsIgnoreCase(permission)) {
                        boolean granted = OfferUtils.checkPermission(this.context, "android.permission.RECORD_AUDIO", false);
                        if (granted) {
                            request.grant(request.getResources());
                            return;
                        }

                        neededPermissions.add("android.permission.RECORD_AUDIO");
                    }

                    ++index;
                }
            }
        } catch (Throwable e) {
            // On any failure the request goes to the base class handler.
            LogFileWriter.logException("", e);
            super.onPermissionRequest(request);
        }

    }
}

/*
 * Handles web view failures for one ad: a failed load logs a warning and has the controller's host
 * show an error page for the stored url; losing the render process is only logged.
 */
package adwebview;

import ads.AdLog;

public class WebViewErrorListener implements AdWebHost.AdWebListener {

    public final AdController controller;
    public final String url;

    public WebViewErrorListener(AdController controller, String url) {
        this.controller = controller;
        this.url = url;
    }

    @Override
    public void onLoadFailed(String cause) {
        AdLog.warn("f", "createWebView failed!");
        controller.host.loadErrorPage(url, cause);
    }

    @Override
    public void onRenderProcessGone(String log) {
        AdLog.warn("f", "onRenderProcessGone, message: " + log);
    }
}

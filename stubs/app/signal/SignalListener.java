/* Stand-in for AdColony (an ad service, not rebuilt) (not served), under the renamed names the project's AdColony pieces use: only their members. */
package app.signal;

/** Told what becomes of a banner request (AdColonyAdViewListener). */
public abstract class SignalListener {
    public Object omidManager;

    /** The banner's view is made: the request is filled. */
    public void onWebViewCreated(AdWebView webView) {
        onLoaded(webView);
    }

    public abstract void onLoaded(AdWebView webView);

    public abstract void onFailed(AdZone zone);

    public void onOpened(AdWebView webView) {}

    public void onClosed(AdWebView webView) {}

    public void onLeftApplication(AdWebView webView) {}

    public void onClicked(AdWebView webView) {}
}

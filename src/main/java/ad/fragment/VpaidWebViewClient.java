/*
 * WebViewClient for the VPAID page. When the page finishes, it hides the presenter's progress bar.
 * A bridge URL with the fixed prefix passes its event name and this web view to the fragment's
 * handleVpaidEvent. Any other non-empty URL is treated as an ad click: it goes to the presenter
 * and is reported to the manager's result notifier.
 */
package ad.fragment;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import ads.request.OfferUtils;
import ads.request.StringUtils;
import app.core2.TellalinManager;
import app.log.LogFileWriter;

import java.net.URLDecoder;

public class VpaidWebViewClient extends WebViewClient {

    public final VpaidAdFragment fragment;

    public VpaidWebViewClient(VpaidAdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        fragment.vpaidPresenter.adView.getProgressBar().setVisibility(View.GONE);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String clickUrl) {
        LogFileWriter.logInfo("Handle VPAID click url" + clickUrl);
        if (OfferUtils.isNotEmpty(clickUrl)) {

            boolean handled = false;

            if (StringUtils.isUsable(clickUrl) && clickUrl.startsWith("pokktbridge://")) {
                // Strips the 14-character prefix. The event is the part before ?params=, for
                // example omWrapperReady.
                clickUrl = clickUrl.substring(14);
                String[] parts = clickUrl.split("\\?params=");

                String event = parts[0];
                try {
                    String params = null;
                    if (parts.length > 1) {
                        params = URLDecoder.decode(parts[1], "UTF-8");
                    }

                    fragment.handleVpaidEvent(event, view);
                } catch (Throwable t) {
                    // Failures are logged, and the bridge URL still counts as handled, so it is
                    // never treated as a click.
                    LogFileWriter.logException("", t);
                }
                handled = true;
            }

            if (handled) {
                return true;
            }

            // The presenter handles the click URL first, and then onAdClicked is fired with the
            // presenter's config.
            fragment.vpaidPresenter.handleClickUrl(clickUrl);
            TellalinManager.getInstance().adResultNotifier.onAdClicked(fragment.vpaidPresenter.adConfig);
            return true;
        }
        // For an empty URL, returning false lets the web view load it itself.
        return false;
    }
}

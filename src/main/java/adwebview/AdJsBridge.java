/*
 * Forwards every message that page JavaScript passes to receiveMessageFromExternal straight to the
 * controller's handleMessageFromAd.
 */
package adwebview;

import android.webkit.JavascriptInterface;

public class AdJsBridge {

    public AdController controller;

    public AdJsBridge(AdController controller) {
        this.controller = controller;
    }

    @JavascriptInterface
    public void receiveMessageFromExternal(String message) {
        controller.handleMessageFromAd(message);
    }
}

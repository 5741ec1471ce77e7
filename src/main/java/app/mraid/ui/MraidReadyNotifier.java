/*
 * Holds an MraidController and, when run, reads its fields and methods to push values to the
 * bridge stored in controller.r.
 */
package app.mraid.ui;

import com.mopub.mraid.MraidBridge;
import com.mopub.mraid.MraidController;
import com.mopub.mraid.MraidNativeCommandHandler;

public class MraidReadyNotifier implements Runnable {
    public final MraidController controller;
    public MraidReadyNotifier(MraidController controller) {
        this.controller = controller;
    }

    // Reports the controller's state to the bridge, then fires the MRAID ready event.
    @Override
    public void run() {
        // The first three flags are passed as false; picture storage support is checked against
        // controller.b_4.
        controller.r.h(false, false, false, MraidNativeCommandHandler.isStorePictureSupported(controller.b_4), controller.k());
        controller.r.i(controller.n);
        controller.r.g(controller.i);

        MraidBridge.MraidWebView webView = controller.r.c;
        // A missing web view counts as not viewable instead of throwing.
        controller.r.j(webView != null && webView.isMraidViewable());
        // This script is sent last, after the state calls above.
        controller.r.e("mraidbridge.notifyReadyEvent();");
    }
}

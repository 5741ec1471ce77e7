/*
 * Forwards the close event of a CloseableLayout to the MRAID controller by calling its g method.
 */
package app.mraid.ui;

import com.mopub.common.CloseableLayout;
import com.mopub.mraid.MraidController;

public class MraidCloseListener implements CloseableLayout.OnCloseListener {
    public final MraidController controller;
    public MraidCloseListener(MraidController controller) {
        this.controller = controller;
    }

    @Override
    public void onClose() {
        this.controller.g();
    }
}

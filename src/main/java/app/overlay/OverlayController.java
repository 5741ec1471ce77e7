/*
 * Forwards restart to stateHandler; show, hide and destroy do nothing.
 */
package app.overlay;

import app.player.MraidController;
import callbacks.OverlayCallbacks;

public class OverlayController implements OverlayCallbacks {
    public MraidController card;
    public AdView2 host;
    public ExtraTracker stateHandler;

    @Override
    public void onShow() {

    }

    @Override
    public void onHide() {

    }

    @Override
    public void restart() {
        // Throws NullPointerException if stateHandler is unset.
        this.stateHandler.restart();
    }

    @Override
    public void onDestroy() {

    }
}

/* Stand-in for Tapjoy's SDK (not served): only the members the Tapjoy copies in app/core use. */
package app.core;

import android.app.Activity;
import android.app.Dialog;

/** Shows an overlay in a dialog and acts on its taps. */
public class AdController {
    /** Tracks taps on an overlay's items. */
    public interface ClickTracker {
        void trackClick(String contentKey, String label);
    }

    /** Told which item's action ran. */
    public interface ItemActionListener {
        void onItemAction(String placementName, Object payload);
    }

    /** The overlay's listener: its controller, activity and placement listener. */
    public static class OverlayCallback implements AdOverlayLayout.AdActionCallback {
        public final AdController controller;
        public final Activity activity;
        public final ItemActionListener placementListener;

        public OverlayCallback(AdController controller, Activity activity, ItemActionListener placementListener) {
            this.controller = controller;
            this.activity = activity;
            this.placementListener = placementListener;
        }
    }

    /** The content shown: its key. */
    public static class Content {
        public final String key;

        public Content(String key) {
            this.key = key;
        }
    }

    public Dialog dialog;
    public boolean toggled;
    public Trigger trigger;
    public ClickTracker tracker;
    public Content content;
    public Object actionHandler;
    public boolean actionLaunched;
    public String name;
}

/* Stand-in for Tapjoy's layout helper under the renamed name app/core/AdOverlayLayout uses (not served). */
package ui;

import android.widget.RelativeLayout;

public final class LayoutParamsFactory {
    /** Layout params of the size, with the rule. */
    public static RelativeLayout.LayoutParams withRule(int width, int height, int verb) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(verb);
        return params;
    }
}

/* Stand-in for Tapjoy's SDK (not served): only the members the Tapjoy copies in app/core use. */
package app.core;

import android.graphics.Rect;

/** A tappable item of an overlay: where it is and what a tap does. */
public class AdItemTag {
    public Rect bounds;
    public String label;
    public String clickTracking;
    public String action;
    public Object actionParam;
    public Object payload;
    public boolean dismissOnClick;
}

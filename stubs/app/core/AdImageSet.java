/* Stand-in for Tapjoy's SDK (not served): only the members the Tapjoy copies in app/core use. */
package app.core;

import android.graphics.Point;

/** An image and where it goes in each orientation. */
public class AdImageSet {
    public AdImage image;
    public Point landscapePosition;
    public Point portraitPosition;
}

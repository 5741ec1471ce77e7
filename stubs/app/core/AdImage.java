/* Stand-in for Tapjoy's SDK (not served): only the members the Tapjoy copies in app/core use. */
package app.core;

import android.graphics.Bitmap;

/** A loaded image of an overlay. */
public class AdImage {
    public Bitmap bitmap;
}

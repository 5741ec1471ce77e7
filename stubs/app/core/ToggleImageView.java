/* Stand-in for Tapjoy's SDK (not served): only the members the Tapjoy copies in app/core use. */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

/** An image that shows one of two images by its state. */
public class ToggleImageView extends ImageView {
    public boolean on;
    public Bitmap currentImage;
    public Bitmap onImage;
    public Bitmap offImage;

    public ToggleImageView(Context context) {
        super(context);
    }
}

package hotspot;

import android.graphics.Bitmap;

/** A 360 ad's hotspot once its image has loaded: where it sits, what it shows and links to. */
public class HotspotData {
    public String id;
    public String name;
    public String url;
    public String label;
    public Bitmap bitmap;
    /**
     * Ratios and pixel positions are plain doubles, and no range is checked here.
     */
    public double widthRatio;
    public double heightRatio;
    public double pixelX;
    public double pixelY;
    public double lookAtX;
    public double lookAtY;
}

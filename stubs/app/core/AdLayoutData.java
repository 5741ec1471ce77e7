/* Stand-in for Tapjoy's SDK (not served): only the members the Tapjoy copies in app/core use. */
package app.core;

import android.graphics.Point;

import java.util.ArrayList;

/** An overlay's images and items for each orientation. */
public class AdLayoutData {
    public AdImageSet toggleImageSet;
    public AdImage closeImage;
    public Point closeOffset = new Point();
    public AdImage landscapeBackground;
    public AdImage portraitBackground;
    public AdImage landscapeFrame;
    public AdImage portraitFrame;
    public ArrayList<AdItemTag> landscapeItems = new ArrayList<>();
    public ArrayList<AdItemTag> portraitItems = new ArrayList<>();
}

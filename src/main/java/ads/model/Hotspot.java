package ads.model;

import java.io.Serializable;

/** A tappable point of an interactive (360) ad: where it sits, its icon and where a tap leads. */
public class Hotspot implements Serializable {
    public String id;
    public String name;
    public String url;
    public String imageUrl;
    public double pixelX;
    public double pixelY;

    /**
     * The id and name stay null until they are set after construction.
     */
    public Hotspot(String url, double pixelX, double pixelY, String imageUrl) {
        this.url = url;
        this.pixelX = pixelX;
        this.pixelY = pixelY;
        this.imageUrl = imageUrl;
    }
}

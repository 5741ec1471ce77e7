/* Stand-in for Glide's GifFrame (package-private in Glide, which is not served): one image of a GIF. */
package app.core;

public class GifFrame {
    public int ix, iy, iw, ih;
    public boolean interlace;
    public boolean transparency;
    public int dispose;
    public int transIndex;
    public int delay;
    public int bufferFrameStart;
    public int[] lct;
}

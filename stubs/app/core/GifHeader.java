/* Stand-in for Glide's GifHeader (package-private in Glide, which is not served): what GifDecoder reads into. */
package app.core;

import java.util.ArrayList;
import java.util.List;

public class GifHeader {
    /** 0 ok, 1 format error, 2 open error. */
    public int status;
    public int frameCount;
    public GifFrame currentFrame;
    public final List<GifFrame> frames = new ArrayList<>();
    public int width;
    public int height;
    public boolean gctFlag;
    public int gctSize;
    public int[] gct;
    public int bgIndex;
    public int bgColor;
    /** -1 while no NETSCAPE2.0 loop block was read. */
    public int loopCount = -1;
}

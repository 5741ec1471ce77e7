/*
 * Checks that GifDecoder reads a small one-frame GIF into a GifHeader with its size, background
 * colour, loop count, frame delay and transparency. It also checks that bytes lacking the GIF
 * signature end with status 1 instead of frames.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class GifDecoderTest {

    /** A 2x1 GIF89a, looping 3 times, of one frame shown for 50 ms. */
    static final byte[] GIF = {
        'G', 'I', 'F', '8', '9', 'a', 2, 0, 1, 0, (byte) 0x80, 1, 0,
        (byte) 0xFF, 0, 0, 0, 0, (byte) 0xFF,                          // colour table: red, blue
        0x21, (byte) 0xFF, 11, 'N', 'E', 'T', 'S', 'C', 'A', 'P', 'E', '2', '.', '0', 3, 1, 3, 0, 0,
        0x21, (byte) 0xF9, 4, 0x05, 5, 0, 1, 0,                         // graphic control: transparent index 1
        0x2C, 0, 0, 0, 0, 2, 0, 1, 0, 0, 2, 2, 0x44, 0x01, 0,           // image descriptor and data
        0x3B
    };

    @Test
    public void parsesTheHeaderFramesAndLoopCount() {
        // setData2 returns the decoder itself, so parseHeader2 chains on it; status 0 is what this
        // well-formed stream is expected to give.
        GifHeader header = new GifDecoder().setData2(GIF).parseHeader2();
        assertEquals(0, header.status);
        assertEquals(2, header.width);
        assertEquals(1, header.height);
        assertEquals(0xFF0000FF, header.bgColor); // background index 1: blue
        assertEquals(3, header.loopCount);
        assertEquals(1, header.frameCount);
        GifFrame frame = header.frames.get(0);
        assertEquals(50, frame.delay);
        assertTrue(frame.transparency);
        assertEquals(1, frame.transIndex);
        assertEquals(2, frame.iw);
    }

    @Test
    public void somethingElseIsAFormatError() {
        // The text does not begin with the GIF signature, and the test expects status 1 for it
        // rather than an exception.
        assertEquals(1, new GifDecoder().setData2("PNG is not a GIF".getBytes()).parseHeader2().status);
    }
}

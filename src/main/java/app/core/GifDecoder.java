/*
 * Parses the structure of GIF bytes without decoding pixels. setData2 wraps the bytes in a
 * read-only little-endian buffer and resets all state. parseHeader2 then reads the screen
 * descriptor and global color table and walks the blocks, collecting frame descriptors into a
 * GifHeader. On short or bad input the read helpers set header.status to 1 and return 0 or null
 * instead of throwing, so hasError() is checked between steps.
 */
package app.core;

import app.vast.MessageBuilder;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

public final class GifDecoder {

    /**
     * Holds the last sub-block read by readBlock; 256 bytes is enough because a sub-block's length
     * byte is at most 255.
     */
    public final byte[] block = new byte[256];

    public ByteBuffer buffer;

    /**
     * Length of the last sub-block read. A value of 0 marks the terminator, which ends the loop
     * over application-extension sub-blocks.
     */
    public int blockSize = 0;

    public GifHeader header;
    /**
     * setData2 must run first. If an error is already recorded, the same header is returned
     * without reading anything further.
     */
    public final GifHeader parseHeader2() {
        if (this.buffer == null) {
            throw new IllegalStateException("You must call setData() before parseHeader()");
        } else if (hasError()) {
            return this.header;
        } else {
            readHeader();
            if (!hasError()) {
                readContents();
                GifHeader gifHeader = this.header;
                if (gifHeader.frameCount < 0) {
                    gifHeader.status = 1;
                }
            }
            return this.header;
        }
    }
    public final GifDecoder setData2(byte[] data) {
        if (data != null) {
            ByteBuffer rawData = ByteBuffer.wrap(data);
            this.buffer = null;
            Arrays.fill(this.block, (byte) 0);
            this.header = new GifHeader();
            this.blockSize = 0;
            // Little-endian order is needed because GIF stores 16-bit values low byte first, and
            // readShort relies on it.
            this.buffer = rawData.asReadOnlyBuffer();
            this.buffer.position(0);
            this.buffer.order(ByteOrder.LITTLE_ENDIAN);
        } else {
            this.buffer = null;
            // With null data the current header is kept and given status 2, which differs from the
            // status 1 used for read errors.
            this.header.status = 2;
        }
        return this;
    }
    private void readHeader() {
        String id = "";
        // Six bytes are read but only the "GIF" prefix is checked, so the version bytes are not
        // validated.
        for (int i = 0; i < 6; i++) {
            id = MessageBuilder.create(id).append((char) readByte()).toString();
        }
        if (!id.startsWith("GIF")) {
            this.header.status = 1;
            return;
        }
        // Logical screen descriptor
        this.header.width = readShort();
        this.header.height = readShort();
        int packed = readByte();
        // Bit 7 flags a global color table, and the low three bits n give its size as 2 << n; for
        // example, n = 2 gives 8 colors.
        this.header.gctFlag = (packed & 0x80) != 0;
        this.header.gctSize = 2 << (packed & 7);
        this.header.bgIndex = readByte();
        // Pixel aspect ratio is not used
        readByte();
        if (this.header.gctFlag && !hasError()) {
            this.header.gct = readColorTable(this.header.gctSize);
            if (this.header.gct != null) {
                // bgIndex comes from readByte, so it is 0 to 255. readColorTable returns 256
                // slots, so this lookup stays in range even when the table is smaller.
                this.header.bgColor = this.header.gct[this.header.bgIndex];
            }
        }
    }
    private void readContents() {
        boolean done = false;
        // Reads block by block until the trailer byte or an error. An unrecognised block code sets
        // status 1, which stops the loop.
        while (!done && !hasError() && this.header.frameCount <= Integer.MAX_VALUE) {
            int code = readByte();
            if (code == 33) {
                // Extension introducer
                int label = readByte();
                if (label == 249) {
                    // Graphic control extension
                    this.header.currentFrame = new GifFrame();
                    readByte();
                    int packed = readByte();
                    GifFrame frame = this.header.currentFrame;
                    // Bits 2 to 4 hold the disposal method; a value of 0 is stored as 1.
                    frame.dispose = (packed & 0x1c) >> 2;
                    if (frame.dispose == 0) {
                        frame.dispose = 1;
                    }
                    frame.transparency = (packed & 1) != 0;
                    short delay = readShort();
                    // The delay is in hundredths of a second and is stored in milliseconds, with
                    // values below 2 raised to 10. So 5 gives 50 and 0 or 1 give 100.
                    if (delay < 2) {
                        delay = 10;
                    }
                    GifFrame current = this.header.currentFrame;
                    current.delay = delay * 10;
                    current.transIndex = readByte();
                    // Block terminator
                    readByte();
                } else if (label == 255) {
                    // Application extension
                    readBlock();
                    // The first sub-block holds the 11-byte application identifier that is
                    // compared below.
                    String app = "";
                    for (int i = 0; i < 11; i++) {
                        app = MessageBuilder.create(app).append((char) this.block[i]).toString();
                    }
                    if (app.equals("NETSCAPE2.0")) {
                        // Loop count sub-blocks
                        do {
                            readBlock();
                            byte[] block = this.block;
                            // A sub-block starting with 1 carries a 16-bit loop count, low byte
                            // first. Bytes 3 and 0 give 3, and a count of 0 is stored as -1.
                            if (block[0] == 1) {
                                int low = block[1] & 0xff;
                                int high = block[2] & 0xff;
                                GifHeader header = this.header;
                                if ((header.loopCount = high << 8 | low) == 0) {
                                    header.loopCount = -1;
                                }
                            }
                        } while (this.blockSize > 0 && !hasError());
                    } else {
                        skipSubBlocks();
                    }
                } else {
                    // Plain text, comment and other extensions are skipped
                    skipSubBlocks();
                }
            } else if (code == 44) {
                // Image descriptor
                GifHeader header = this.header;
                // A frame with no graphic control extension before it gets a fresh GifFrame with
                // default fields.
                if (header.currentFrame == null) {
                    header.currentFrame = new GifFrame();
                }
                header.currentFrame.ix = readShort();
                this.header.currentFrame.iy = readShort();
                this.header.currentFrame.iw = readShort();
                this.header.currentFrame.ih = readShort();
                int packed = readByte();
                boolean lctFlag = (packed & 0x80) != 0;
                // Uses the same size rule as the global table: low three bits n give 2^(n+1)
                // colors.
                int lctSize = (int) Math.pow(2.0, (packed & 7) + 1);
                GifFrame frame = this.header.currentFrame;
                frame.interlace = (packed & 0x40) != 0;
                if (lctFlag) {
                    frame.lct = readColorTable(lctSize);
                } else {
                    frame.lct = null;
                }
                // Records where the LZW code size byte sits, so a later decoder can jump straight
                // to this frame's image data.
                this.header.currentFrame.bufferFrameStart = this.buffer.position();
                // LZW minimum code size
                readByte();
                skipSubBlocks();
                // A frame whose data could not be skipped is not counted, and the error status
                // then ends the loop.
                if (hasError()) {
                    continue;
                }
                GifHeader current = this.header;
                current.frameCount++;
                current.frames.add(current.currentFrame);
            } else if (code == 59) {
                // Trailer
                done = true;
            } else {
                this.header.status = 1;
            }
        }
    }
    public final boolean hasError() {
        // Status 0 means no error, 1 marks a read or format error, and 2 marks data set to null.
        return this.header.status != 0;
    }
    public final int readByte() {
        try {
            // Masking with 255 yields 0 to 255 rather than a signed byte. Any exception, including
            // running out of data, sets status 1 and returns 0.
            return this.buffer.get() & 255;
        } catch (Exception e) {
            this.header.status = 1;
            return 0;
        }
    }
    private short readShort() {
        // Sets status 1 and returns 0 when data runs out, like readByte.
        try {
            return this.buffer.getShort();
        } catch (BufferUnderflowException e) {
            this.header.status = 1;
            return 0;
        }
    }
    /**
     * Reads a length byte, then that many bytes into block, and returns how many bytes were read.
     * The loop body runs once, because a bulk get either fills count bytes or throws, in which
     * case n stays 0 and status becomes 1.
     */
    public final int readBlock() {
        this.blockSize = readByte();
        int n = 0;
        if (this.blockSize > 0) {
            try {
                while (n < this.blockSize) {
                    int count = this.blockSize - n;
                    this.buffer.get(this.block, n, count);
                    n += count;
                }
            } catch (Exception e) {
                this.header.status = 1;
            }
        }
        return n;
    }
    public final int[] readColorTable(int ncolors) {
        // Packs each RGB triple into an opaque ARGB int; for example, red 0x12, green 0x34 and
        // blue 0x56 give 0xFF123456. If the data runs short, get throws without moving the
        // position, status becomes 1, and null is returned.
        byte[] data = new byte[ncolors * 3];
        int[] result = null;
        try {
            this.buffer.get(data);
            result = new int[256];
            int j = 0;
            int i = 0;
            while (i < ncolors) {
                int red = data[j] & 255;
                int green = data[j + 1] & 255;
                int blue = data[j + 2] & 255;
                result[i] = (red << 16) | 0xff000000 | (green << 8) | blue;
                i++;
                j += 3;
            }
        } catch (BufferUnderflowException e) {
            this.header.status = 1;
        }
        return result;
    }
    public final void skipSubBlocks() {
        int size;
        try {
            // Jumps over each sub-block by its length byte until a 0-length terminator. A jump
            // past the end makes position() throw IllegalArgumentException, which ends the skip
            // without setting an error.
            do {
                size = readByte();
                this.buffer.position(this.buffer.position() + size);
            } while (size > 0);
        } catch (IllegalArgumentException e) {
        }
    }
}

/* Stand-in for the repackaged Wire + okio runtime the Tapjoy messages in app/core were built on (served Wire and okio differ in names and members): just what the messages call, working for real. */
package app.core;

import java.io.EOFException;
import java.util.Arrays;

/** A byte queue, as okio's Buffer: written at the end, read from the front; size is what is left to read. */
public final class Buffer2 {
    private byte[] data = new byte[64];
    private int start;
    public long size;

    public Buffer2 write(byte[] bytes) {
        for (byte b : bytes) writeByte(b);
        return this;
    }

    public Buffer2 writeByte(int b) {
        int end = start + (int) size;
        if (end == data.length) data = Arrays.copyOf(data, data.length * 2);
        data[end] = (byte) b;
        size++;
        return this;
    }

    public byte readByte() throws EOFException {
        if (size == 0) throw new EOFException();
        size--;
        return data[start++];
    }

    public byte[] readByteArray(long byteCount) throws EOFException {
        if (byteCount > size) throw new EOFException();
        byte[] bytes = Arrays.copyOfRange(data, start, start + (int) byteCount);
        start += (int) byteCount;
        size -= byteCount;
        return bytes;
    }

    /** The unread bytes, in a buffer of their own. */
    public Buffer2 copy() {
        Buffer2 copy = new Buffer2();
        copy.data = Arrays.copyOfRange(data, start, start + (int) size + 1);
        copy.size = size;
        return copy;
    }
}

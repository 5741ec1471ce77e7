/* Stand-in for the repackaged Wire + okio runtime the Tapjoy messages in app/core were built on (served Wire and okio differ in names and members): just what the messages call, working for real. */
package app.core;

import java.io.EOFException;
import java.util.Arrays;

/** A byte queue, as okio's Buffer: written at the end, read from the front; size is what is left to read. */
public final class Buffer2 {
    private byte[] data = new byte[64];
    private int start;
    public long size;
    /** The buffer as okio's segment list sees it: one segment over the unread bytes, its own tail. */
    public final Segment head = new Segment();

    {
        // The head is set even when the buffer is empty, whereas okio's Buffer then has a null
        // head.
        head.next = head;
        head.prev = head;
    }

    private Buffer2 synced() {
        head.pos = start;
        head.limit = start + (int) size;
        return this;
    }

    public Buffer2 write(byte[] bytes) {
        for (byte b : bytes) writeByte(b);
        return this;
    }

    public Buffer2 writeByte(int b) {
        int end = start + (int) size;
        if (end == data.length) data = Arrays.copyOf(data, data.length * 2);
        data[end] = (byte) b;
        size++;
        return synced();
    }

    public byte readByte() throws EOFException {
        if (size == 0) throw new EOFException();
        size--;
        byte b = data[start++];
        synced();
        return b;
    }

    public byte[] readByteArray(long byteCount) throws EOFException {
        if (byteCount > size) throw new EOFException();
        byte[] bytes = Arrays.copyOfRange(data, start, start + (int) byteCount);
        start += (int) byteCount;
        size -= byteCount;
        synced();
        return bytes;
    }

    /** The unread bytes, in a buffer of their own. */
    public Buffer2 copy() {
        Buffer2 copy = new Buffer2();
        copy.data = Arrays.copyOfRange(data, start, start + (int) size + 1);
        copy.size = size;
        return copy.synced();
    }

    /** Moves the first byteCount bytes of the source here. */
    public void writeBufferBytes(Buffer2 source, long byteCount) {
        try {
            write(source.readByteArray(byteCount));
        } catch (EOFException e) {
            throw new IllegalArgumentException("size=" + source.size + " byteCount=" + byteCount);
        }
    }

    public Buffer2 appendUtf8(String string) {
        return write(string.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    /** Two bytes, big-endian. */
    public Buffer2 appendShort(int value) {
        return writeByte(value >>> 8).writeByte(value);
    }

    /** Four bytes, big-endian. */
    public Buffer2 appendInt(int value) {
        return writeByte(value >>> 24).writeByte(value >>> 16).writeByte(value >>> 8).writeByte(value);
    }

    /** The number in decimal ASCII digits. */
    public Buffer2 appendDecimalLong(long value) {
        return appendUtf8(Long.toString(value));
    }
}

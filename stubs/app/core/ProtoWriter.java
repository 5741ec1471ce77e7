/* Stand-in for the repackaged Wire + okio runtime the Tapjoy messages in app/core were built on (served Wire and okio differ in names and members): just what the messages call, working for real. */
package app.core;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/** Writes protocol buffers' wire format into a buffer, as Wire's ProtoWriter. */
public final class ProtoWriter {
    private final Buffer2 sink;

    public ProtoWriter(Buffer2 sink) {
        this.sink = sink;
    }

    public static int varintSize(int value) {
        return varint64Size(value & 0xffffffffL);
    }

    static int varint64Size(long value) {
        int size = 1;
        while ((value & ~0x7fL) != 0) {
            size++;
            value >>>= 7;
        }
        return size;
    }

    public void writeBytes(ByteString value) throws IOException {
        sink.write(value.data);
    }

    public void writeString(String value) throws IOException {
        sink.write(value.getBytes(StandardCharsets.UTF_8));
    }

    public void writeTag(int tag, EncodingType encoding) throws IOException {
        writeVarint((tag << 3) | encoding.wireValue);
    }

    /** An unsigned 32-bit varint. */
    public void writeVarint(int value) throws IOException {
        writeVarint64(value & 0xffffffffL);
    }

    public void writeVarint64(long value) throws IOException {
        while ((value & ~0x7fL) != 0) {
            sink.writeByte((int) ((value & 0x7f) | 0x80));
            value >>>= 7;
        }
        sink.writeByte((int) value);
    }

    public void writeFixed32(int value) throws IOException {
        for (int shift = 0; shift < 32; shift += 8) sink.writeByte(value >>> shift);
    }

    public void writeFixed64(long value) throws IOException {
        for (int shift = 0; shift < 64; shift += 8) sink.writeByte((int) (value >>> shift));
    }
}

/* Stand-in for the repackaged Wire + okio runtime the Tapjoy messages in app/core were built on (served Wire and okio differ in names and members): just what the messages call, working for real. */
package app.core;

import java.io.EOFException;
import java.io.IOException;
import java.net.ProtocolException;
import java.nio.charset.StandardCharsets;

/**
 * Reads protocol buffers' wire format from a buffer, as Wire's ProtoReader: a message is read
 * between beginMessage and endMessage, one nextTag at a time, each value with its field's adapter.
 */
public final class ProtoReader {
    private final Buffer2 source;
    private final long end;
    /** Bytes read so far. */
    private long pos;
    /** Where the message being read ends. */
    private long limit;
    /** The length of the length-delimited value whose tag was just read; -1 otherwise. */
    private long pendingLength = -1;
    /** How the field whose tag was just read is written. */
    public EncodingType lastFieldEncoding;

    public ProtoReader(Buffer2 source) {
        this.source = source;
        this.end = source.size;
        this.limit = end;
    }

    /** Enters a message: the value of a length-delimited field, or the whole input at the top. */
    public long beginMessage() {
        // This stub sets no limit on how deeply messages nest. Below the top level, it also
        // doesn't check that a length-delimited tag was just read. Wire's reader throws in both
        // cases.
        long token = limit;
        if (pendingLength >= 0) {
            limit = pos + pendingLength;
            pendingLength = -1;
        }
        return token;
    }

    public void endMessage(long token) throws IOException {
        if (pos != limit) throw new ProtocolException("Expected to end at " + limit + " but was " + pos);
        limit = token;
    }

    /** The next field's tag, or -1 at the end of the message. */
    public int nextTag() throws IOException {
        if (pendingLength >= 0) skip(pendingLength);
        if (pos >= limit) return -1;
        int tagAndType = readVarint();
        lastFieldEncoding = null;
        for (EncodingType encoding : EncodingType.values()) {
            if (encoding.wireValue == (tagAndType & 7)) lastFieldEncoding = encoding;
        }
        if (lastFieldEncoding == null) throw new ProtocolException("Unexpected field encoding: " + (tagAndType & 7));
        if (lastFieldEncoding == EncodingType.LENGTH_DELIMITED) {
            pendingLength = readVarint();
            if (pendingLength < 0 || pos + pendingLength > limit) throw new ProtocolException("Bad length " + pendingLength);
        }
        // This stub returns a tag of 0 as read; Wire's reader throws a ProtocolException for it.
        return tagAndType >>> 3;
    }

    private byte readByte() throws IOException {
        if (pos >= limit) throw new EOFException();
        pos++;
        return source.readByte();
    }

    private void skip(long count) throws IOException {
        for (long i = 0; i < count; i++) readByte();
        pendingLength = -1;
    }

    /** A 32-bit varint; longer ones keep their low 32 bits. */
    public int readVarint() throws IOException {
        return (int) readVarint64();
    }

    public long readVarint64() throws IOException {
        long result = 0;
        for (int shift = 0; shift < 64; shift += 7) {
            byte b = readByte();
            result |= (long) (b & 0x7f) << shift;
            if ((b & 0x80) == 0) return result;
        }
        throw new ProtocolException("Malformed varint");
    }

    public int readFixed32() throws IOException {
        int result = 0;
        for (int shift = 0; shift < 32; shift += 8) result |= (readByte() & 0xff) << shift;
        return result;
    }

    public long readFixed64() throws IOException {
        long result = 0;
        for (int shift = 0; shift < 64; shift += 8) result |= (long) (readByte() & 0xff) << shift;
        return result;
    }

    /** The value of the length-delimited field whose tag was just read. */
    public ByteString readBytes() throws IOException {
        if (pendingLength < 0) throw new ProtocolException("Expected a length-delimited field");
        byte[] bytes = new byte[(int) pendingLength];
        for (int i = 0; i < bytes.length; i++) bytes[i] = readByte();
        pendingLength = -1;
        return new ByteString(bytes);
    }

    public String readString() throws IOException {
        return new String(readBytes().data, StandardCharsets.UTF_8);
    }
}

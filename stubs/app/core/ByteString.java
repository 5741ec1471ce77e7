/* Stand-in for the repackaged Wire + okio runtime the Tapjoy messages in app/core were built on (served Wire and okio differ in names and members): just what the messages call, working for real. */
package app.core;

import java.util.Arrays;

/** Immutable bytes, as okio's ByteString. */
public final class ByteString {
    public static final ByteString EMPTY = new ByteString(new byte[0]);

    final byte[] data;

    public ByteString(byte[] data) {
        this.data = data.clone();
    }

    public int size() {
        return data.length;
    }

    public void writeTo(Buffer2 buffer) {
        buffer.write(data);
    }

    public byte[] toByteArray() {
        return data.clone();
    }

    @Override public boolean equals(Object other) {
        return other instanceof ByteString && Arrays.equals(data, ((ByteString) other).data);
    }

    @Override public int hashCode() {
        return Arrays.hashCode(data);
    }
}

/* Stand-in for the repackaged Wire + okio runtime the Tapjoy messages in app/core were built on (served Wire and okio differ in names and members): just what the messages call, working for real. */
package app.core;

/** A sink with a buffer in front (okio's BufferedSink). */
public interface BufferedSink extends Sink {
    BufferedSink writeByteString(ByteString byteString);

    BufferedSink writeUtf8(String string);

    BufferedSink writeShort(int value);

    BufferedSink writeInt(int value);

    BufferedSink writeDecimalLong(long value);
}

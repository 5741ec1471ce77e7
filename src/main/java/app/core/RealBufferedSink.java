/*
 * Buffers writes in memory and passes them on to a wrapped sink. Each write method checks closed,
 * appends to the buffer and then forwards all bytes except a partly filled tail segment, so small
 * writes collect first. flush forwards everything and flushes the sink; close forwards what is
 * left and closes it. After close, every write or flush throws IllegalStateException.
 */
package app.core;

import java.io.IOException;

public final class RealBufferedSink implements BufferedSink {

    public final Buffer2 buffer = new Buffer2();
    public final Sink sink;
    public boolean closed;

    public RealBufferedSink(Sink sink) {
        this.sink = sink;
    }

    @Override
    public BufferedSink writeByteString(ByteString byteString) {
        if (closed) throw new IllegalStateException("closed");
        if (byteString == null) throw new IllegalArgumentException("byteString == null");
        byteString.writeTo(buffer);
        return emitCompleteSegments1();
    }

    @Override
    public void writeBufferBytes(Buffer2 source, long byteCount) {
        if (closed) throw new IllegalStateException("closed");
        buffer.writeBufferBytes(source, byteCount);
        emitCompleteSegments1();
    }

    @Override
    public BufferedSink writeUtf8(String string) {
        if (closed) throw new IllegalStateException("closed");
        buffer.appendUtf8(string);
        return emitCompleteSegments1();
    }

    @Override
    public BufferedSink writeShort(int value) {
        if (closed) throw new IllegalStateException("closed");
        buffer.appendShort(value);
        return emitCompleteSegments1();
    }

    @Override
    public BufferedSink writeInt(int value) {
        if (closed) throw new IllegalStateException("closed");
        buffer.appendInt(value);
        return emitCompleteSegments1();
    }

    @Override
    public BufferedSink writeDecimalLong(long value) {
        if (closed) throw new IllegalStateException("closed");
        buffer.appendDecimalLong(value);
        return emitCompleteSegments1();
    }

    public final BufferedSink emitCompleteSegments1() {
        if (closed) throw new IllegalStateException("closed");
        // Example: with 10000 bytes buffered and an owned tail spanning pos 0 to limit 1808, 8192
        // bytes are forwarded and 1808 stay for the next write. If the tail is not owned or its
        // limit is 8192, all bytes go.
        long byteCount = buffer.size;
        if (byteCount != 0L) {
            // Hold back the bytes of a writable, not yet full tail segment.
            Segment tail = buffer.head.prev;
            if (tail.limit < 8192 && tail.owner) {
                byteCount -= (long) (tail.limit - tail.pos);
            }
        }
        if (byteCount > 0) sink.writeBufferBytes(buffer, byteCount);
        return this;
    }

    @Override
    public void flush() throws IOException {
        if (closed) throw new IllegalStateException("closed");
        long byteCount = buffer.size;
        // Unlike the write paths, flush forwards every buffered byte, partial tail included,
        // before flushing the downstream sink.
        if (byteCount > 0) sink.writeBufferBytes(buffer, byteCount);
        sink.flush();
    }

    @Override
    public void close() {
        if (closed) return;

        // The sink is closed even if forwarding the buffered bytes fails; only the first throwable
        // is kept and rethrown.
        Throwable thrown = null;
        try {
            long buffer1 = buffer.size;
            if (buffer1 > 0) sink.writeBufferBytes(buffer, buffer1);
        }
        catch (Throwable e) {
            thrown = e;
        }

        try {
            sink.close();
        }
        catch (Throwable e) {
            if (thrown == null) thrown = e;
        }

        // closed is set before rethrowing, so a failed close is not retried and a second call
        // returns at once.
        closed = true;
        // The throw keyword tells the compiler that control ends here; the actual rethrow happens
        // inside the helper.
        if (thrown != null) throw sneakyRethrow(thrown);
    }

    @Override
    public String toString() {
        return "buffer(" + sink + ")";
    }

    // Rethrows a checked throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

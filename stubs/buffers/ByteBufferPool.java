/* Stand-in for a library's byte buffer pool (not served) under the renamed name app/ads2/AdCallbackHandler uses. */
package buffers;

import java.nio.ByteBuffer;
import java.util.ArrayDeque;

/** Keeps up to a number of buffers of one size for reuse. */
public class ByteBufferPool {
    public final int maxBuffers;
    public final int bufferSize;
    private final ArrayDeque<ByteBuffer> free = new ArrayDeque<>();

    public ByteBufferPool(int maxBuffers, int bufferSize) {
        this.maxBuffers = maxBuffers;
        this.bufferSize = bufferSize;
    }

    public synchronized ByteBuffer take() {
        ByteBuffer buffer = free.poll();
        return buffer != null ? buffer : ByteBuffer.allocate(bufferSize);
    }

    public synchronized void give(ByteBuffer buffer) {
        buffer.clear();
        if (free.size() < maxBuffers) free.add(buffer);
    }
}

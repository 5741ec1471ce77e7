/* Stand-in for the repackaged Wire + okio runtime the Tapjoy messages in app/core were built on (served Wire and okio differ in names and members): just what the messages call, working for real. */
package app.core;

import java.io.IOException;

/** Takes bytes from a buffer (okio's Sink). */
public interface Sink {
    void writeBufferBytes(Buffer2 source, long byteCount);

    void flush() throws IOException;

    void close() throws IOException;
}

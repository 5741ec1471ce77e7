/* Stand-in for the repackaged Wire + okio runtime the Tapjoy messages in app/core were built on (served Wire and okio differ in names and members): just what the messages call, working for real. */
package app.core;

/** A piece of a buffer (okio's Segment): bytes pos to limit of its data; owner when it may be written on, shared when another buffer reads it too. */
public final class Segment {
    public static final int SIZE = 8192;

    public final byte[] data = new byte[SIZE];
    public int pos;
    public int limit;
    public boolean shared;
    public boolean owner = true;
    public Segment next;
    public Segment prev;
}

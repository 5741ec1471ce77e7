/* Stand-in for the repackaged Wire + okio runtime the Tapjoy messages in app/core were built on (served Wire and okio differ in names and members): just what the messages call, working for real. */
package app.core;

import java.io.IOException;

/** A protocol buffers message, as Wire's Message: its adapter, the fields it didn't know and a cached hash. */
public abstract class Message2<M extends Message2<M, B>, B> {
    public final transient ProtoAdapter<M> adapter;
    private final transient ByteString unknownFields;
    /** 0 until hashCode has computed it. */
    public transient int memoizedHashCode;

    protected Message2(ProtoAdapter<M> adapter, ByteString unknownFields) {
        this.adapter = adapter;
        this.unknownFields = unknownFields;
    }

    public final ByteString unknownFields() {
        return unknownFields;
    }

    /** Collects the fields a decoder doesn't know, to be written back as they came. */
    public abstract static class MessageBuilder<M extends Message2<M, B>, B extends MessageBuilder<M, B>> {
        private Buffer2 unknownFieldsBuffer;
        private ProtoWriter unknownFieldsWriter;

        public abstract M build();

        @SuppressWarnings("unchecked")
        public final B addUnknownField(int tag, EncodingType encoding, Object value) {
            if (unknownFieldsWriter == null) {
                unknownFieldsBuffer = new Buffer2();
                unknownFieldsWriter = new ProtoWriter(unknownFieldsBuffer);
            }
            try {
                ((ProtoAdapter<Object>) encoding.getAdapter()).encodeWithTag(unknownFieldsWriter, tag, value);
            } catch (IOException e) {
                throw new AssertionError(e);
            }
            return (B) this;
        }

        public final ByteString buildUnknownFields() {
            if (unknownFieldsBuffer == null) return ByteString.EMPTY;
            Buffer2 copy = unknownFieldsBuffer.copy();
            try {
                return new ByteString(copy.readByteArray(copy.size));
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        }
    }
}

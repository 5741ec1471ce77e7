/* Stand-in for the repackaged Wire + okio runtime the Tapjoy messages in app/core were built on (served Wire and okio differ in names and members): just what the messages call, working for real. */
package app.core;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;

/** Encodes and decodes one type in protocol buffers' wire format, as Wire's ProtoAdapter. */
public abstract class ProtoAdapter<E> {
    public final EncodingType encoding;
    public final Class<?> type;

    public ProtoAdapter(EncodingType encoding, Class<?> type) {
        this.encoding = encoding;
        this.type = type;
    }

    /** The size of the value without its tag (and without the length in front of a length-delimited value). */
    public abstract int encodedSize(E value);

    public abstract void encode(ProtoWriter writer, E value) throws IOException;

    public abstract E decode(ProtoReader reader) throws IOException;

    public int encodedSizeWithTag(int tag, E value) {
        if (value == null) return 0;
        int size = encodedSize(value);
        if (encoding == EncodingType.LENGTH_DELIMITED) size += ProtoWriter.varintSize(size);
        return ProtoWriter.varintSize(tag << 3) + size;
    }

    public void encodeWithTag(ProtoWriter writer, int tag, E value) throws IOException {
        if (value == null) return;
        writer.writeTag(tag, encoding);
        if (encoding == EncodingType.LENGTH_DELIMITED) writer.writeVarint(encodedSize(value));
        encode(writer, value);
    }

    /** A repeated field of this type: each element written with the field's tag. */
    public final ProtoAdapter<List<E>> asRepeated() {
        final ProtoAdapter<E> element = this;
        return new ProtoAdapter<List<E>>(encoding, List.class) {
            @Override public int encodedSize(List<E> value) { throw new UnsupportedOperationException("Repeated values are written with their tags"); }
            @Override public void encode(ProtoWriter writer, List<E> value) { throw new UnsupportedOperationException("Repeated values are written with their tags"); }
            // Decoding a repeated field through this adapter throws in this stub, unlike Wire,
            // whose repeated adapter decodes one element with the element adapter and returns it
            // as a one-element list. Callers here must read each element with the element adapter
            // itself.
            @Override public List<E> decode(ProtoReader reader) { throw new UnsupportedOperationException("Repeated values are read one at a time"); }

            @Override public int encodedSizeWithTag(int tag, List<E> values) {
                int size = 0;
                for (E value : values) size += element.encodedSizeWithTag(tag, value);
                return size;
            }

            @Override public void encodeWithTag(ProtoWriter writer, int tag, List<E> values) throws IOException {
                for (E value : values) element.encodeWithTag(writer, tag, value);
            }
        };
    }

    /** An enum number the enum doesn't have. */
    public static final class UnknownEnumValueException extends IllegalArgumentException {
        public final int value;

        public UnknownEnumValueException(int value, Class<?> type) {
            super("Unknown enum tag " + value + " for " + type.getCanonicalName());
            this.value = value;
        }
    }

    public static final ProtoAdapter<String> STRING = new ProtoAdapter<String>(EncodingType.LENGTH_DELIMITED, String.class) {
        @Override public int encodedSize(String value) { return value.getBytes(StandardCharsets.UTF_8).length; }
        @Override public void encode(ProtoWriter writer, String value) throws IOException { writer.writeString(value); }
        @Override public String decode(ProtoReader reader) throws IOException { return reader.readString(); }
    };

    /** Negative values are written as ten-byte varints, as protocol buffers' int32. */
    public static final ProtoAdapter<Integer> INT32 = new ProtoAdapter<Integer>(EncodingType.VARINT, Integer.class) {
        @Override public int encodedSize(Integer value) { return value >= 0 ? ProtoWriter.varintSize(value) : 10; }
        @Override public void encode(ProtoWriter writer, Integer value) throws IOException { writer.writeVarint64(value); }
        @Override public Integer decode(ProtoReader reader) throws IOException { return reader.readVarint(); }
    };

    /** The adapters that read and write a field of each encoding as it is, for fields a message doesn't know. */
    public static final ProtoAdapter<Long> VARINT_ADAPTER = new ProtoAdapter<Long>(EncodingType.VARINT, Long.class) {
        @Override public int encodedSize(Long value) { return ProtoWriter.varint64Size(value); }
        @Override public void encode(ProtoWriter writer, Long value) throws IOException { writer.writeVarint64(value); }
        @Override public Long decode(ProtoReader reader) throws IOException { return reader.readVarint64(); }
    };

    public static final ProtoAdapter<Integer> FIXED32_ADAPTER = new ProtoAdapter<Integer>(EncodingType.FIXED32, Integer.class) {
        @Override public int encodedSize(Integer value) { return 4; }
        @Override public void encode(ProtoWriter writer, Integer value) throws IOException { writer.writeFixed32(value); }
        @Override public Integer decode(ProtoReader reader) throws IOException { return reader.readFixed32(); }
    };

    public static final ProtoAdapter<Long> FIXED64_ADAPTER = new ProtoAdapter<Long>(EncodingType.FIXED64, Long.class) {
        @Override public int encodedSize(Long value) { return 8; }
        @Override public void encode(ProtoWriter writer, Long value) throws IOException { writer.writeFixed64(value); }
        @Override public Long decode(ProtoReader reader) throws IOException { return reader.readFixed64(); }
    };

    public static final ProtoAdapter<ByteString> LENGTH_DELIMITED_ADAPTER = new ProtoAdapter<ByteString>(EncodingType.LENGTH_DELIMITED, ByteString.class) {
        @Override public int encodedSize(ByteString value) { return value.size(); }
        @Override public void encode(ProtoWriter writer, ByteString value) throws IOException { writer.writeBytes(value); }
        @Override public ByteString decode(ProtoReader reader) throws IOException { return reader.readBytes(); }
    };

    /** int64 is the plain varint of the value. */
    public static final ProtoAdapter<Long> INT64 = VARINT_ADAPTER;

    public static final ProtoAdapter<Boolean> BOOL = new ProtoAdapter<Boolean>(EncodingType.VARINT, Boolean.class) {
        @Override public int encodedSize(Boolean value) { return 1; }
        @Override public void encode(ProtoWriter writer, Boolean value) throws IOException { writer.writeVarint(value ? 1 : 0); }
        // Any nonzero varint reads as true in this stub. Wire's BOOL accepts only 0 and 1 and
        // throws an IOException for any other value, such as 2.
        @Override public Boolean decode(ProtoReader reader) throws IOException { return reader.readVarint() != 0; }
    };

    public static final ProtoAdapter<Double> DOUBLE = new ProtoAdapter<Double>(EncodingType.FIXED64, Double.class) {
        @Override public int encodedSize(Double value) { return 8; }
        @Override public void encode(ProtoWriter writer, Double value) throws IOException { writer.writeFixed64(Double.doubleToLongBits(value)); }
        @Override public Double decode(ProtoReader reader) throws IOException { return Double.longBitsToDouble(reader.readFixed64()); }
    };
}

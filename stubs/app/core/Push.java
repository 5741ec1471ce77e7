/* Stand-in for Tapjoy's Push message that UserProfile lists (not served; its fields are not known here): it keeps everything it reads as unknown fields and writes them back. */
package app.core;

import java.io.IOException;

public final class Push extends Message2<Push, Push.PushBuilder> {
    public static final ProtoAdapter<Push> ADAPTER = new ProtoAdapter<Push>(EncodingType.LENGTH_DELIMITED, Push.class) {
        @Override public int encodedSize(Push value) { return value.unknownFields().size(); }
        @Override public void encode(ProtoWriter writer, Push value) throws IOException { writer.writeBytes(value.unknownFields()); }
        @Override public Push decode(ProtoReader reader) throws IOException {
            PushBuilder builder = new PushBuilder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                EncodingType encoding = reader.lastFieldEncoding;
                builder.addUnknownField(tag, encoding, encoding.getAdapter().decode(reader));
            }
            reader.endMessage(token);
            return builder.build();
        }
    };

    public Push(ByteString unknownFields) {
        super(ADAPTER, unknownFields);
    }

    @Override public boolean equals(Object other) {
        return other instanceof Push && unknownFields().equals(((Push) other).unknownFields());
    }

    @Override public int hashCode() { return unknownFields().hashCode(); }

    public static final class PushBuilder extends Message2.MessageBuilder<Push, PushBuilder> {
        @Override public Push build() { return new Push(buildUnknownFields()); }
    }
}

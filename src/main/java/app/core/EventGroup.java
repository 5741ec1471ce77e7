/*
 * Immutable message with a required origin type and name and an optional category, written under
 * field tags 1, 2 and 3. The nested adapter sizes, encodes and decodes it, and decoding fills a
 * builder whose build step checks the required fields. Tags it does not know are kept as unknown
 * fields and written back after the known ones, so they survive a decode and re-encode.
 */
package app.core;

import java.io.IOException;

public final class EventGroup extends Message2<EventGroup, EventGroup.EventGroupBuilder> {
    public static final ProtoAdapter<EventGroup> ADAPTER = new EventGroupAdapter();
    public final EventOrigin type;
    public final String name;
    public final String category;

    static {
        // Loads the default type.
        EventOrigin defaultType = EventOrigin.APP;
    }
    
     public EventGroup(EventOrigin type, String name, String category, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.type = type;
        this.name = name;
        this.category = category;
    }

    /**
     * Category is compared in a null-tolerant way, while type and name are dereferenced directly,
     * relying on build having required them.
     */
    @Override public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof EventGroup)) return false;
        EventGroup o = (EventGroup) other;
        return unknownFields().equals(o.unknownFields())
                && type.equals(o.type)
                && name.equals(o.name)
                && Internal.equals(category, o.category);
    }

    @Override public int hashCode() {
        // Zero means not yet computed, so a hash that truly works out to zero is recomputed on
        // each call.
        int result = memoizedHashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + type.hashCode();
            result = result * 37 + name.hashCode();
            result = result * 37 + (category != null ? category.hashCode() : 0);
            memoizedHashCode = result;
        }
        return result;
    }

    @Override public String toString() {
        StringBuilder builder = new StringBuilder();
        // Each field is appended with a leading comma and space, then the first two characters are
        // replaced with the class prefix; with type APP and name x this yields
        // EventGroup{type=APP, name=x}.
        builder.append(", type=").append(type);
        builder.append(", name=").append(name);
        if (category != null) builder.append(", category=").append(category);
        return builder.replace(0, 2, "EventGroup{").append('}').toString();
    }

    public static final class EventGroupAdapter extends ProtoAdapter<EventGroup> {
        public EventGroupAdapter() {
            super(EncodingType.LENGTH_DELIMITED, EventGroup.class);
        }

        @Override public int encodedSize(EventGroup value) {
            // Must match what encode writes: a null category adds nothing, and unknown fields
            // count by their raw byte size.
            return EventOrigin.ADAPTER.encodedSizeWithTag(1, value.type)
                    + ProtoAdapter.STRING.encodedSizeWithTag(2, value.name)
                    + (value.category != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.category) : 0)
                    + value.unknownFields().size();
        }

        @Override public void encode(ProtoWriter writer, EventGroup value) throws IOException {
            EventOrigin.ADAPTER.encodeWithTag(writer, 1, value.type);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.name);

            if (value.category != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 3, value.category);
            }
            writer.writeBytes(value.unknownFields());
        }

        @Override public EventGroup decode(ProtoReader reader) throws IOException {
            EventGroupBuilder builder = new EventGroupBuilder();
            long token = reader.beginMessage();
            // nextTag returns -1 at the end of the message, and endMessage must receive the token
            // from beginMessage.
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    case 1:
                        try {
                            builder.type = EventOrigin.ADAPTER.decode(reader);
                        } catch (ProtoAdapter.UnknownEnumValueException e) {
                            // An origin code outside the enum is kept as a varint unknown field
                            // instead of failing the decode.
                            builder.addUnknownField(tag, EncodingType.VARINT, (long) e.value);
                        }
                        break;
                    case 2:
                        builder.name = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 3:
                        builder.category = ProtoAdapter.STRING.decode(reader);
                        break;
                    default:
                        // Other tags are read with the adapter for their wire encoding and carried
                        // along unchanged.
                        EncodingType fieldEncoding = reader.lastFieldEncoding;
                        Object value = fieldEncoding.getAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
            reader.endMessage(token);
            return builder.build();
        }
    }

    public static final class EventGroupBuilder extends Message2.MessageBuilder<EventGroup, EventGroupBuilder> {
        public EventOrigin type;
        public String name;
        public String category;

        public EventGroupBuilder() {
        }

        public EventGroup build() {
            // A missing type or name is reported through Internal.missingRequiredFields; category
            // may stay null.
            if (this.type == null || this.name == null) {
                Internal.missingRequiredFields(type, "type",
                        name, "name");
            }
            return new EventGroup(type, name, category, buildUnknownFields());
        }
    }
}

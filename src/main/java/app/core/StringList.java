/*
 * Holds an immutable list of strings as a protocol-buffer message whose elements are field 1,
 * together with the raw bytes of any fields it does not recognise. The nested adapter sizes and
 * writes the repeated field followed by those raw bytes. On decode it collects field 1 strings and
 * re-encodes every other field into a buffer that becomes the unknown bytes, so those fields
 * survive a decode then encode round trip.
 */
package app.core;

import java.io.EOFException;
import java.io.IOException;
import java.util.List;

public final class StringList extends Message2<StringList, Object> {

  public static final ProtoAdapter<StringList> ADAPTER = new StringListAdapter();

  public final List<String> elements;

  public StringList(List<String> elements, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.elements = Internal.immutableCopy("elements", elements);
  }

  @Override
  public final boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof StringList)) return false;
    StringList o = (StringList) other;
    return this.unknownFields().equals(o.unknownFields())
        && this.elements.equals(o.elements);
  }

  @Override
  public final int hashCode() {
    // Zero means the hash is not yet computed, so a hash that really is 0 is recomputed on every
    // call.
    int result = super.memoizedHashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + elements.hashCode();
      super.memoizedHashCode = result;
    }
    return result;
  }

  public static final class StringListAdapter extends ProtoAdapter {

    public StringListAdapter() {
      super(
          EncodingType.LENGTH_DELIMITED,
          StringList.class
      );
    }

    @Override
    public int encodedSize(Object value) {
      StringList list = (StringList) value;
      return ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(1, list.elements)
          + list.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Object value) throws IOException {
      StringList list = (StringList) value;
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, list.elements);
      writer.writeBytes(list.unknownFields());
    }

    @Override
    public Object decode(ProtoReader reader) throws IOException {
      List<String> elements = Internal.newMutableList();
      long token = reader.beginMessage();
      Buffer2 buffer = null;
      ProtoWriter writer = null;
      // nextTag returns -1 at the end of the message opened by beginMessage, which endMessage then
      // closes with the same token.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: elements.add(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Reads the field with the adapter for the wire type just seen, then writes it back
            // under its original tag so its bytes are kept.
            EncodingType fieldType = reader.lastFieldEncoding;
            Object value = fieldType.getAdapter().decode(reader);
            // The buffer is created lazily so messages with only known fields share
            // ByteString.EMPTY instead of allocating.
            if (buffer == null) {
              buffer = new Buffer2();
              writer = new ProtoWriter(buffer);
            }
            try {
              if (false) {
                throw (IOException) null;
              }
              ((ProtoAdapter) fieldType.getAdapter()).encodeWithTag(writer, tag, value);
            } catch (IOException e) {
              throw new AssertionError();
            }
          }
        }
      }
      reader.endMessage(token);
      ByteString unknownFields;
      if (buffer != null) {
        // Reading from a copy leaves the buffer itself untouched, and reading exactly size bytes
        // cannot run past the end, so an EOFException is treated as impossible.
        Buffer2 copy = buffer.copy();
        byte[] bytes;
        try {
          if (false) {
            throw (EOFException) null;
          }
          bytes = copy.readByteArray(copy.size);
        } catch (EOFException e) {
          throw new AssertionError(e);
        }
        unknownFields = new ByteString(bytes);
      } else {
        unknownFields = ByteString.EMPTY;
      }
      return new StringList(elements, unknownFields);
    }


  }

  @Override
  public final String toString() {
    StringBuilder builder = new StringBuilder();
    if (!elements.isEmpty()) builder.append(", elements=").append(elements);
    // The replace turns the leading ", " into "StringList{", giving for example
    // "StringList{elements=[a, b]}"; with no elements the empty builder becomes "StringList{}".
    return builder.replace(0, 2, "StringList{").append('}').toString();
  }
}

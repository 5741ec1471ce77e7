package app.core;

/** Types of records within a protocol buffer. */
public enum EncodingType {
  /**
   * Numbers are protobuf wire-type values written in the tag's low three bits; 3 and 4 (groups)
   * are not supported.
   */
  VARINT(0),

  FIXED64(1),

  LENGTH_DELIMITED(2),

  FIXED32(5);

  public final int wireValue;

  EncodingType(int wireValue) {
    this.wireValue = wireValue;
  }

  /** Returns the {@link FieldAdapter} for the type that this encoding represents. */
  public final ProtoAdapter<?> getAdapter() {
    switch (this) {
      case VARINT:
        return ProtoAdapter.VARINT_ADAPTER;
      case FIXED32:
        return ProtoAdapter.FIXED32_ADAPTER;
      case FIXED64:
        return ProtoAdapter.FIXED64_ADAPTER;
      case LENGTH_DELIMITED:
        return ProtoAdapter.LENGTH_DELIMITED_ADAPTER;
      default:
        // Unreachable while every constant has a case; a new constant without one throws here.
        throw new AssertionError();
    }
  }
}

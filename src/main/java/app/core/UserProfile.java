/*
 * Holds one user record as an immutable message of nullable scalar fields and two lists, with
 * unrecognised wire fields carried along as raw bytes. UserBuilder collects values in public
 * fields and build() calls the constructor. UserAdapter.decode does the same from a ProtoReader,
 * while encodedSize and encode turn an instance back into tagged fields. A null field means
 * absent: encode, encodedSize and toString skip it, and hashCode counts it as 0. The shared
 * ADAPTER instance is handed to Message2 by the constructor for each message built.
 */
package app.core;

import java.io.EOFException;
import java.io.IOException;
import java.util.List;

/**
 * Java field order differs from wire tag order, so each field is tied to its data across the
 * adapter methods by tag number, not by position. For example, purchaseTotalCount uses tag 3 while
 * frequency7 uses 13.
 */
public final class UserProfile extends Message2<UserProfile, UserProfile.UserBuilder> {

  /**
   * Created once at class load; the constructor passes this same instance to Message2 for every
   * UserProfile.
   */
  public static final ProtoAdapter<UserProfile> ADAPTER = new UserAdapter();

  /**
   * Wire tag 1, INT64; null means the field is not written.
   */
  public final Long installed;

  public final String referrer;

  /**
   * Wire tag 13, INT32; toString labels it fq7.
   */
  public final Integer frequency7;

  /**
   * Wire tag 14, INT32; toString labels it fq30.
   */
  public final Integer frequency30;

  /**
   * Wire tag 15, one nested Push per occurrence; equals, hashCode and toString dereference it, so
   * it is expected to be non-null.
   */
  public final List<Push> pushes;

  public final Integer sessionTotalCount;

  public final Long sessionTotalDuration;

  public final Long sessionLastTime;

  public final Long sessionLastDuration;

  public final String purchaseCurrency;

  /**
   * Wire tag 3, INT32, although it sits among fields whose tags run from 16 to 22.
   */
  public final Integer purchaseTotalCount;

  /**
   * Wire tag 21, DOUBLE.
   */
  public final Double purchaseTotalPrice;

  /**
   * Wire tag 4, INT64.
   */
  public final Long purchaseLastTime;

  /**
   * Wire tag 22, DOUBLE.
   */
  public final Double purchaseLastPrice;

  public final String idfa;

  public final Boolean idfaOptout;

  /**
   * Wire tag 5; tags then rise by one per field in declaration order through uv5, which uses 12.
   */
  public final String userId;

  public final Integer userLevel;

  public final Integer friendCount;

  public final String uv1;

  public final String uv2;

  public final String uv3;

  public final String uv4;

  public final String uv5;

  /**
   * Wire tag 26, one STRING per element, while pushOptout, declared after it, uses tag 25.
   */
  public final List<String> tags;

  public final Boolean pushOptout;

  /**
   * Scalars are stored exactly as given, null included, so any of them may be absent;
   * unknownFields goes to Message2 together with ADAPTER.
   */
  public UserProfile(Long installed, String referrer, Integer frequency7, Integer frequency30, List<Push> pushes, Integer sessionTotalCount, Long sessionTotalDuration, Long sessionLastTime, Long sessionLastDuration, String purchaseCurrency, Integer purchaseTotalCount, Double purchaseTotalPrice, Long purchaseLastTime, Double purchaseLastPrice, String idfa, Boolean idfaOptout, String userId, Integer userLevel, Integer friendCount, String uv1, String uv2, String uv3, String uv4, String uv5, List<String> tags, Boolean pushOptout, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.installed = installed;
    this.referrer = referrer;
    this.frequency7 = frequency7;
    this.frequency30 = frequency30;
    // Repeated fields go through Internal.immutableCopy, so equals, hashCode and toString call pushes and tags
    // directly with no null check; a constructor caller must never pass null lists.
    this.pushes = Internal.immutableCopy("pushes", pushes);
    this.sessionTotalCount = sessionTotalCount;
    this.sessionTotalDuration = sessionTotalDuration;
    this.sessionLastTime = sessionLastTime;
    this.sessionLastDuration = sessionLastDuration;
    this.purchaseCurrency = purchaseCurrency;
    this.purchaseTotalCount = purchaseTotalCount;
    this.purchaseTotalPrice = purchaseTotalPrice;
    this.purchaseLastTime = purchaseLastTime;
    this.purchaseLastPrice = purchaseLastPrice;
    this.idfa = idfa;
    this.idfaOptout = idfaOptout;
    this.userId = userId;
    this.userLevel = userLevel;
    this.friendCount = friendCount;
    this.uv1 = uv1;
    this.uv2 = uv2;
    this.uv3 = uv3;
    this.uv4 = uv4;
    this.uv5 = uv5;
    this.tags = Internal.immutableCopy("tags", tags);
    this.pushOptout = pushOptout;
  }

  @Override
  public boolean equals(Object other) {
    // Identity shortcut; the instanceof test below also returns false for null.
    if (other == this) return true;
    if (!(other instanceof UserProfile)) return false;
    UserProfile o = (UserProfile) other;
    // Unknown bytes are compared first, so two messages with equal known fields but different
    // unknown fields are not equal. Internal.equals handles the nullable scalars, while the two
    // lists are compared directly.
    return unknownFields().equals(o.unknownFields())
      && Internal.equals(installed, o.installed)
      && Internal.equals(referrer, o.referrer)
      && Internal.equals(frequency7, o.frequency7)
      && Internal.equals(frequency30, o.frequency30)
      && pushes.equals(o.pushes)
      && Internal.equals(sessionTotalCount, o.sessionTotalCount)
      && Internal.equals(sessionTotalDuration, o.sessionTotalDuration)
      && Internal.equals(sessionLastTime, o.sessionLastTime)
      && Internal.equals(sessionLastDuration, o.sessionLastDuration)
      && Internal.equals(purchaseCurrency, o.purchaseCurrency)
      && Internal.equals(purchaseTotalCount, o.purchaseTotalCount)
      && Internal.equals(purchaseTotalPrice, o.purchaseTotalPrice)
      && Internal.equals(purchaseLastTime, o.purchaseLastTime)
      && Internal.equals(purchaseLastPrice, o.purchaseLastPrice)
      && Internal.equals(idfa, o.idfa)
      && Internal.equals(idfaOptout, o.idfaOptout)
      && Internal.equals(userId, o.userId)
      && Internal.equals(userLevel, o.userLevel)
      && Internal.equals(friendCount, o.friendCount)
      && Internal.equals(uv1, o.uv1)
      && Internal.equals(uv2, o.uv2)
      && Internal.equals(uv3, o.uv3)
      && Internal.equals(uv4, o.uv4)
      && Internal.equals(uv5, o.uv5)
      && tags.equals(o.tags)
      && Internal.equals(pushOptout, o.pushOptout);
  }

  @Override
  public int hashCode() {
    // A cached value of 0 triggers computation, so a message whose hash really comes out as 0 is
    // recomputed on every call.
    int result = memoizedHashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies by 37 in wrapping int arithmetic and adds the field's hash, or 0 for
      // null; with an unknownFields hash of h and installed null, result is h * 37 after this
      // line.
      result = result * 37 + (installed != null ? installed.hashCode() : 0);
      result = result * 37 + (referrer != null ? referrer.hashCode() : 0);
      result = result * 37 + (frequency7 != null ? frequency7.hashCode() : 0);
      result = result * 37 + (frequency30 != null ? frequency30.hashCode() : 0);
      result = result * 37 + pushes.hashCode();
      result = result * 37 + (sessionTotalCount != null ? sessionTotalCount.hashCode() : 0);
      result = result * 37 + (sessionTotalDuration != null ? sessionTotalDuration.hashCode() : 0);
      result = result * 37 + (sessionLastTime != null ? sessionLastTime.hashCode() : 0);
      result = result * 37 + (sessionLastDuration != null ? sessionLastDuration.hashCode() : 0);
      result = result * 37 + (purchaseCurrency != null ? purchaseCurrency.hashCode() : 0);
      result = result * 37 + (purchaseTotalCount != null ? purchaseTotalCount.hashCode() : 0);
      result = result * 37 + (purchaseTotalPrice != null ? purchaseTotalPrice.hashCode() : 0);
      result = result * 37 + (purchaseLastTime != null ? purchaseLastTime.hashCode() : 0);
      result = result * 37 + (purchaseLastPrice != null ? purchaseLastPrice.hashCode() : 0);
      result = result * 37 + (idfa != null ? idfa.hashCode() : 0);
      result = result * 37 + (idfaOptout != null ? idfaOptout.hashCode() : 0);
      result = result * 37 + (userId != null ? userId.hashCode() : 0);
      result = result * 37 + (userLevel != null ? userLevel.hashCode() : 0);
      result = result * 37 + (friendCount != null ? friendCount.hashCode() : 0);
      result = result * 37 + (uv1 != null ? uv1.hashCode() : 0);
      result = result * 37 + (uv2 != null ? uv2.hashCode() : 0);
      result = result * 37 + (uv3 != null ? uv3.hashCode() : 0);
      result = result * 37 + (uv4 != null ? uv4.hashCode() : 0);
      result = result * 37 + (uv5 != null ? uv5.hashCode() : 0);
      result = result * 37 + tags.hashCode();
      result = result * 37 + (pushOptout != null ? pushOptout.hashCode() : 0);
      // Stored so later calls return it without recomputing.
      memoizedHashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // Each present field appends a leading ", name=value"; null scalars and empty lists are left
    // out.
    StringBuilder builder = new StringBuilder();
    if (installed != null) builder.append(", installed=").append(installed);
    if (referrer != null) builder.append(", referrer=").append(referrer);
    if (frequency7 != null) builder.append(", fq7=").append(frequency7);
    if (frequency30 != null) builder.append(", fq30=").append(frequency30);
    if (!pushes.isEmpty()) builder.append(", pushes=").append(pushes);
    if (sessionTotalCount != null) builder.append(", sessionTotalCount=").append(sessionTotalCount);
    if (sessionTotalDuration != null) builder.append(", sessionTotalDuration=").append(sessionTotalDuration);
    if (sessionLastTime != null) builder.append(", sessionLastTime=").append(sessionLastTime);
    if (sessionLastDuration != null) builder.append(", sessionLastDuration=").append(sessionLastDuration);
    if (purchaseCurrency != null) builder.append(", purchaseCurrency=").append(purchaseCurrency);
    if (purchaseTotalCount != null) builder.append(", purchaseTotalCount=").append(purchaseTotalCount);
    if (purchaseTotalPrice != null) builder.append(", purchaseTotalPrice=").append(purchaseTotalPrice);
    if (purchaseLastTime != null) builder.append(", purchaseLastTime=").append(purchaseLastTime);
    if (purchaseLastPrice != null) builder.append(", purchaseLastPrice=").append(purchaseLastPrice);
    if (idfa != null) builder.append(", idfa=").append(idfa);
    if (idfaOptout != null) builder.append(", idfaOptout=").append(idfaOptout);
    if (userId != null) builder.append(", userId=").append(userId);
    if (userLevel != null) builder.append(", userLevel=").append(userLevel);
    if (friendCount != null) builder.append(", friendCount=").append(friendCount);
    if (uv1 != null) builder.append(", uv1=").append(uv1);
    if (uv2 != null) builder.append(", uv2=").append(uv2);
    if (uv3 != null) builder.append(", uv3=").append(uv3);
    if (uv4 != null) builder.append(", uv4=").append(uv4);
    if (uv5 != null) builder.append(", uv5=").append(uv5);
    if (!tags.isEmpty()) builder.append(", tags=").append(tags);
    if (pushOptout != null) builder.append(", pushOptout=").append(pushOptout);
    // replace(0, 2, ...) swaps the first ", " for "User{". With only installed=5 set, ",
    // installed=5" becomes "User{installed=5}"; with nothing set, the empty builder becomes
    // "User{}".
    return builder.replace(0, 2, "User{").append('}').toString();
  }

  /**
   * Reads and writes UserProfile on the wire as a length-delimited message. The tag numbers in
   * encodedSize, encode and decode must stay identical for each field, or a written value is read back into a different
   * field.
   */
  public static final class UserAdapter extends ProtoAdapter {
    /**
     * Declares the message as length-delimited on the wire and binds the adapter to
     * UserProfile.class.
     */
    public UserAdapter() {
      super(EncodingType.LENGTH_DELIMITED, UserProfile.class);
    }

    @Override
    public int encodedSize(Object o) {
      // The raw ProtoAdapter signature takes Object, so passing anything other than a UserProfile
      // throws ClassCastException here.
      UserProfile value = (UserProfile) o;
      // Terms follow the same field order as encode, not tag order; the sum does not depend on order,
      // but keeping the two aligned makes size and write easier to check against each other.
      return (value.installed != null ? ProtoAdapter.INT64.encodedSizeWithTag(1, value.installed) : 0)
        + (value.referrer != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.referrer) : 0)
        + (value.frequency7 != null ? ProtoAdapter.INT32.encodedSizeWithTag(13, value.frequency7) : 0)
        + (value.frequency30 != null ? ProtoAdapter.INT32.encodedSizeWithTag(14, value.frequency30) : 0)
        + Push.ADAPTER.asRepeated().encodedSizeWithTag(15, value.pushes)
        + (value.sessionTotalCount != null ? ProtoAdapter.INT32.encodedSizeWithTag(16, value.sessionTotalCount) : 0)
        + (value.sessionTotalDuration != null ? ProtoAdapter.INT64.encodedSizeWithTag(17, value.sessionTotalDuration) : 0)
        + (value.sessionLastTime != null ? ProtoAdapter.INT64.encodedSizeWithTag(18, value.sessionLastTime) : 0)
        + (value.sessionLastDuration != null ? ProtoAdapter.INT64.encodedSizeWithTag(19, value.sessionLastDuration) : 0)
        + (value.purchaseCurrency != null ? ProtoAdapter.STRING.encodedSizeWithTag(20, value.purchaseCurrency) : 0)
        + (value.purchaseTotalCount != null ? ProtoAdapter.INT32.encodedSizeWithTag(3, value.purchaseTotalCount) : 0)
        + (value.purchaseTotalPrice != null ? ProtoAdapter.DOUBLE.encodedSizeWithTag(21, value.purchaseTotalPrice) : 0)
        + (value.purchaseLastTime != null ? ProtoAdapter.INT64.encodedSizeWithTag(4, value.purchaseLastTime) : 0)
        + (value.purchaseLastPrice != null ? ProtoAdapter.DOUBLE.encodedSizeWithTag(22, value.purchaseLastPrice) : 0)
        + (value.idfa != null ? ProtoAdapter.STRING.encodedSizeWithTag(23, value.idfa) : 0)
        + (value.idfaOptout != null ? ProtoAdapter.BOOL.encodedSizeWithTag(24, value.idfaOptout) : 0)
        + (value.userId != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.userId) : 0)
        + (value.userLevel != null ? ProtoAdapter.INT32.encodedSizeWithTag(6, value.userLevel) : 0)
        + (value.friendCount != null ? ProtoAdapter.INT32.encodedSizeWithTag(7, value.friendCount) : 0)
        + (value.uv1 != null ? ProtoAdapter.STRING.encodedSizeWithTag(8, value.uv1) : 0)
        + (value.uv2 != null ? ProtoAdapter.STRING.encodedSizeWithTag(9, value.uv2) : 0)
        + (value.uv3 != null ? ProtoAdapter.STRING.encodedSizeWithTag(10, value.uv3) : 0)
        + (value.uv4 != null ? ProtoAdapter.STRING.encodedSizeWithTag(11, value.uv4) : 0)
        + (value.uv5 != null ? ProtoAdapter.STRING.encodedSizeWithTag(12, value.uv5) : 0)
        + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(26, value.tags)
        + (value.pushOptout != null ? ProtoAdapter.BOOL.encodedSizeWithTag(25, value.pushOptout) : 0)
        + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Object o) throws IOException {
      UserProfile value = (UserProfile) o;
      // Each nullable field is written only when set, using the same tag and adapter type as
      // encodedSize and decode; a type mismatch would make decode misread the bytes.
      if (value.installed != null) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.installed);
      if (value.referrer != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.referrer);
      if (value.frequency7 != null) ProtoAdapter.INT32.encodeWithTag(writer, 13, value.frequency7);
      if (value.frequency30 != null) ProtoAdapter.INT32.encodeWithTag(writer, 14, value.frequency30);
      // Written on every call with no null check; each Push in the list is emitted under tag 15.
      Push.ADAPTER.asRepeated().encodeWithTag(writer, 15, value.pushes);
      if (value.sessionTotalCount != null) ProtoAdapter.INT32.encodeWithTag(writer, 16, value.sessionTotalCount);
      if (value.sessionTotalDuration != null) ProtoAdapter.INT64.encodeWithTag(writer, 17, value.sessionTotalDuration);
      if (value.sessionLastTime != null) ProtoAdapter.INT64.encodeWithTag(writer, 18, value.sessionLastTime);
      if (value.sessionLastDuration != null) ProtoAdapter.INT64.encodeWithTag(writer, 19, value.sessionLastDuration);
      if (value.purchaseCurrency != null) ProtoAdapter.STRING.encodeWithTag(writer, 20, value.purchaseCurrency);
      if (value.purchaseTotalCount != null) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.purchaseTotalCount);
      if (value.purchaseTotalPrice != null) ProtoAdapter.DOUBLE.encodeWithTag(writer, 21, value.purchaseTotalPrice);
      if (value.purchaseLastTime != null) ProtoAdapter.INT64.encodeWithTag(writer, 4, value.purchaseLastTime);
      if (value.purchaseLastPrice != null) ProtoAdapter.DOUBLE.encodeWithTag(writer, 22, value.purchaseLastPrice);
      if (value.idfa != null) ProtoAdapter.STRING.encodeWithTag(writer, 23, value.idfa);
      if (value.idfaOptout != null) ProtoAdapter.BOOL.encodeWithTag(writer, 24, value.idfaOptout);
      if (value.userId != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.userId);
      if (value.userLevel != null) ProtoAdapter.INT32.encodeWithTag(writer, 6, value.userLevel);
      if (value.friendCount != null) ProtoAdapter.INT32.encodeWithTag(writer, 7, value.friendCount);
      if (value.uv1 != null) ProtoAdapter.STRING.encodeWithTag(writer, 8, value.uv1);
      if (value.uv2 != null) ProtoAdapter.STRING.encodeWithTag(writer, 9, value.uv2);
      if (value.uv3 != null) ProtoAdapter.STRING.encodeWithTag(writer, 10, value.uv3);
      if (value.uv4 != null) ProtoAdapter.STRING.encodeWithTag(writer, 11, value.uv4);
      if (value.uv5 != null) ProtoAdapter.STRING.encodeWithTag(writer, 12, value.uv5);
      // Written before pushOptout, so tag 26 precedes tag 25 and the output is not in ascending
      // tag order; decode accepts tags in any order.
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 26, value.tags);
      if (value.pushOptout != null) ProtoAdapter.BOOL.encodeWithTag(writer, 25, value.pushOptout);
      // Unknown fields kept from decode are appended last, unchanged, so a decode-then-encode pass
      // preserves fields this class does not name.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Object decode(ProtoReader reader) throws IOException {
      // Scalars start as null so a tag missing from the input leaves the field absent; the two
      // lists start empty and gather every occurrence.
      Long installed = null;
      String referrer = null;
      Integer frequency7 = null;
      Integer frequency30 = null;
      List<Push> pushes = Internal.newMutableList();
      Integer sessionTotalCount = null;
      Long sessionTotalDuration = null;
      Long sessionLastTime = null;
      Long sessionLastDuration = null;
      String purchaseCurrency = null;
      Integer purchaseTotalCount = null;
      Double purchaseTotalPrice = null;
      Long purchaseLastTime = null;
      Double purchaseLastPrice = null;
      String idfa = null;
      Boolean idfaOptout = null;
      String userId = null;
      Integer userLevel = null;
      Integer friendCount = null;
      String uv1 = null;
      String uv2 = null;
      String uv3 = null;
      String uv4 = null;
      String uv5 = null;
      List<String> tags = Internal.newMutableList();
      Boolean pushOptout = null;
      // Both are created together by the first unknown tag, so a message with no unknown tags
      // allocates no buffer.
      Buffer2 buffer = null;
      ProtoWriter writer = null;

      // Marks the start of this message; the matching reader.endMessage(token) below must run after the
      // loop so that nested reading ends at this message's boundary.
      long token = reader.beginMessage();
      // nextTag returns -1 once this message's bytes are exhausted, which ends the loop.
      for (int key; (key = reader.nextTag()) != -1; ) {
        switch (key) {
          // If a scalar tag appears more than once, each assignment overwrites the previous one,
          // so the final occurrence wins.
          case 1: installed = ProtoAdapter.INT64.decode(reader); break;
          case 2: referrer = ProtoAdapter.STRING.decode(reader); break;
          case 13: frequency7 = ProtoAdapter.INT32.decode(reader); break;
          case 14: frequency30 = ProtoAdapter.INT32.decode(reader); break;
          // Repeated tags append instead of overwriting, so three tag-15 entries yield a
          // three-element pushes list in input order.
          case 15: pushes.add(Push.ADAPTER.decode(reader)); break;
          case 16: sessionTotalCount = ProtoAdapter.INT32.decode(reader); break;
          case 17: sessionTotalDuration = ProtoAdapter.INT64.decode(reader); break;
          case 18: sessionLastTime = ProtoAdapter.INT64.decode(reader); break;
          case 19: sessionLastDuration = ProtoAdapter.INT64.decode(reader); break;
          case 20: purchaseCurrency = ProtoAdapter.STRING.decode(reader); break;
          case 3: purchaseTotalCount = ProtoAdapter.INT32.decode(reader); break;
          case 21: purchaseTotalPrice = ProtoAdapter.DOUBLE.decode(reader); break;
          case 4: purchaseLastTime = ProtoAdapter.INT64.decode(reader); break;
          case 22: purchaseLastPrice = ProtoAdapter.DOUBLE.decode(reader); break;
          case 23: idfa = ProtoAdapter.STRING.decode(reader); break;
          case 24: idfaOptout = ProtoAdapter.BOOL.decode(reader); break;
          case 5: userId = ProtoAdapter.STRING.decode(reader); break;
          case 6: userLevel = ProtoAdapter.INT32.decode(reader); break;
          case 7: friendCount = ProtoAdapter.INT32.decode(reader); break;
          case 8: uv1 = ProtoAdapter.STRING.decode(reader); break;
          case 9: uv2 = ProtoAdapter.STRING.decode(reader); break;
          case 10: uv3 = ProtoAdapter.STRING.decode(reader); break;
          case 11: uv4 = ProtoAdapter.STRING.decode(reader); break;
          case 12: uv5 = ProtoAdapter.STRING.decode(reader); break;
          case 26: tags.add(ProtoAdapter.STRING.decode(reader)); break;
          case 25: pushOptout = ProtoAdapter.BOOL.decode(reader); break;
          default: {
            // Unknown tags are re-encoded into a side buffer so they are kept as unknown fields.
            EncodingType fieldEncoding = reader.lastFieldEncoding;
            Object value = fieldEncoding.getAdapter().decode(reader);
            if (writer == null) {
              buffer = new Buffer2();
              writer = new ProtoWriter(buffer);
            }
            // The value is written back under its original key and encoding, so the raw field
            // survives into unknownFields.
            try {
              ((ProtoAdapter) fieldEncoding.getAdapter()).encodeWithTag(writer, key, value);
            } catch (IOException ignored) {
              // An IOException from this writer is treated as impossible and surfaces as an
              // AssertionError rather than a checked exception.
              throw new AssertionError();
            }
          }
        }
      }

      reader.endMessage(token);
      ByteString unknownFields;
      if (buffer != null) {
        // Bytes are taken from a copy rather than from buffer itself.
        Buffer2 copy = buffer.copy();
        byte[] bytes;
        try {
          // Asking for exactly copy.size bytes requests no more than the copy holds, so the
          // EOFException branch is not expected to run and is turned into an AssertionError.
          bytes = copy.readByteArray(copy.size);
        } catch (EOFException e) {
          throw new AssertionError(e);
        }
        unknownFields = new ByteString(bytes);
      } else {
        // With no unknown tags the message gets ByteString.EMPTY, so encode appends nothing extra.
        unknownFields = ByteString.EMPTY;
      }
      // Argument order must match the constructor's parameter list; neighbouring parameters of the
      // same type, such as uv1 to uv5, would be silently swapped if reordered.
      return new UserProfile(installed, referrer, frequency7, frequency30, pushes, sessionTotalCount,         sessionTotalDuration, sessionLastTime, sessionLastDuration, purchaseCurrency, purchaseTotalCount,         purchaseTotalPrice, purchaseLastTime, purchaseLastPrice, idfa, idfaOptout, userId, userLevel,         friendCount, uv1, uv2, uv3, uv4, uv5, tags, pushOptout, unknownFields);
    }

  }

  /**
   * Fields are public and mutable and are set directly by callers before build(); build can be
   * called again after further changes, and each call creates a new UserProfile.
   */
  public static final class UserBuilder extends Message2.MessageBuilder<UserProfile, UserBuilder> {
    public Long installed;

    public String referrer;

    public Integer frequency7;

    public Integer frequency30;

    public List<Push> pushes;

    public Integer sessionTotalCount;

    public Long sessionTotalDuration;

    public Long sessionLastTime;

    public Long sessionLastDuration;

    public String purchaseCurrency;

    public Integer purchaseTotalCount;

    public Double purchaseTotalPrice;

    public Long purchaseLastTime;

    public Double purchaseLastPrice;

    public String idfa;

    public Boolean idfaOptout;

    public String userId;

    public Integer userLevel;

    public Integer friendCount;

    public String uv1;

    public String uv2;

    public String uv3;

    public String uv4;

    public String uv5;

    public List<String> tags;

    public Boolean pushOptout;

    /**
     * Both lists start empty and mutable so callers can add to them directly, and so build has
     * non-null lists to forward.
     */
    public UserBuilder() {
      pushes = Internal.newMutableList();
      tags = Internal.newMutableList();
    }

    public final UserProfile build() {
      // Passes the builder's lists directly; what the message ends up holding depends on
      // Internal.immutableCopy.
      return new UserProfile(installed, referrer, frequency7, frequency30, pushes, sessionTotalCount,         sessionTotalDuration, sessionLastTime, sessionLastDuration, purchaseCurrency, purchaseTotalCount,         purchaseTotalPrice, purchaseLastTime, purchaseLastPrice, idfa, idfaOptout, userId, userLevel,         friendCount, uv1, uv2, uv3, uv4, uv5, tags, pushOptout, buildUnknownFields());
    }
  }
}

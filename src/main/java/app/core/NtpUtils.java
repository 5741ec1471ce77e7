package app.core;

public final class NtpUtils {

  /**
   * This method constructs an unsigned 32 bit interger value from an array of bytes in network byte
   * order.
   * 
   * @param src
   *          the byte array from which to read the unsigned integer
   * @param pos
   *          the index within the array of the first byte to be read (the most significant byte)
   * @return a long value representing the unsigned int.
   */
  public static long readUInt32(byte[] src, int pos) {
    // Needs four bytes from pos; a shorter array throws ArrayIndexOutOfBoundsException.
    long b1, b2, b3, b4;

    b1 = src[pos];
    // Java bytes are signed; this maps -1 to 255 so each byte contributes 0 to 255. Bytes 0xFF
    // 0xFF 0xFF 0xFF give 4294967295.
    if ((b1 & 0x80) == 0x80) {
      b1 = (b1 & 0x7f) + 0x80;// clear the sign
    }
    b1 = b1 << 24;

    b2 = src[pos + 1];
    if ((b2 & 0x80) == 0x80) {
      b2 = (b2 & 0x7f) + 0x80;// clear the sign
    }
    b2 = b2 << 16;

    b3 = src[pos + 2];
    if ((b3 & 0x80) == 0x80) {
      b3 = (b3 & 0x7f) + 0x80;// clear the sign
    }
    b3 = b3 << 8;

    b4 = src[pos + 3];
    if ((b4 & 0x80) == 0x80) {
      b4 = (b4 & 0x7f) + 0x80;// clear the sign
    }

    return (b1 + b2 + b3 + b4);
  }

  public static long readNtpTimestampMillis(byte[] buff, int offset) {
    long seconds = readUInt32(buff, offset);
    long fraction = readUInt32(buff, offset + 4);

    // NTP seconds count from 1900; subtracting the 1900 to 1970 offset gives Unix seconds.
    long seconds1970 = seconds - 2208988800L;
    // The fraction is in units of 2^-32 s, and 2L << 31 equals 2^32; a fraction of 2^31 gives 500
    // ms.
    long fraction1970 = fraction * 1000L / (2L << 31);

    long millisSince1970 = seconds1970 * 1000L + fraction1970;

    return millisSince1970;
  }
}

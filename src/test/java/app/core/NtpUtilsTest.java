package app.core;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class NtpUtilsTest {

    /** An NTP timestamp (seconds since 1900, 32-bit fraction) becomes Unix milliseconds. */
    @Test
    public void convertsNtpTimestampToUnixMillis() {
        // 2208988800 + 1 s = 0x83AA7E81, fraction 0x80000000 = half a second; high bytes are "negative" Java bytes.
        byte[] packet = {0, 0x7f, (byte) 0x83, (byte) 0xAA, 0x7E, (byte) 0x81, (byte) 0x80, 0, 0, 0};
        // Offset 2 skips the two leading bytes; 2208988801 s minus 2208988800 s is 1 s, plus 0.5 s
        // gives 1500 ms.
        assertEquals(1500L, NtpUtils.readNtpTimestampMillis(packet, 2));
        // Four 0xFF bytes must read unsigned as 4294967295, not -1.
        assertEquals(0xFFFFFFFFL, NtpUtils.readUInt32(new byte[] {-1, -1, -1, -1}, 0));
    }
}

/*
 * Round-trips messages through their ProtoAdapters. encode writes a message to a buffer and checks
 * the predicted size, and decode reads the bytes back. The tests check field order on the wire and
 * that nulls, negative and non-ASCII values and unknown fields come back equal. They also check
 * that a message lacking a required field is refused.
 */
package app.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

/** The Tapjoy messages written in protocol buffers' wire format and read back. */
public class WireMessagesTest {

    static <M> byte[] encode(ProtoAdapter<M> adapter, M message) throws Exception {
        Buffer2 buffer = new Buffer2();
        adapter.encode(new ProtoWriter(buffer), message);
        // An adapter's encodedSize must equal the number of bytes it actually writes.
        assertEquals(adapter.encodedSize(message), buffer.size);
        return buffer.readByteArray(buffer.size);
    }

    static <M> M decode(ProtoAdapter<M> adapter, byte[] bytes) throws Exception {
        return adapter.decode(new ProtoReader(new Buffer2().write(bytes)));
    }

    @Test
    public void messagesComeBackAsTheyWereWritten() throws Exception {
        AppInfo app = new AppInfo("1.2", 12, null, "com.android.vending", "play", ByteString.EMPTY);
        byte[] bytes = encode(AppInfo.ADAPTER, app);
        // tag 1 (length-delimited) "1.2", then tag 2 (varint) 12, ...
        assertArrayEquals(new byte[] {0x0a, 3, '1', '.', '2', 0x10, 12}, Arrays.copyOf(bytes, 7));
        AppInfo read = decode(AppInfo.ADAPTER, bytes);
        assertEquals(app, read);
        // A null field is left off the wire, so it reads back as null rather than as a default.
        assertNull(read.dataVer);

        DeviceInfo device = new DeviceInfo(null, "id-1", "Maker", "Model", "Android", "15", 160, 320, -1, "en_PH",
                "Asia/Manila", "com.solrara.botoko", null, "8.0.0", "ph", null, null, "aid", ByteString.EMPTY);
        assertEquals(device, decode(DeviceInfo.ADAPTER, encode(DeviceInfo.ADAPTER, device)));
        // displayH of -1 comes back as -1, so a negative value survives the encoding.
        assertEquals(-1, (int) decode(DeviceInfo.ADAPTER, encode(DeviceInfo.ADAPTER, device)).displayH);

        EventGroup group = new EventGroup(EventOrigin.CAMPAIGN, "install", null, ByteString.EMPTY);
        assertEquals(group, decode(EventGroup.ADAPTER, encode(EventGroup.ADAPTER, group)));

        // The empty string and the two-byte UTF-8 "ü" both survive in the repeated field.
        StringList list = new StringList(Arrays.asList("a", "", "ü"), ByteString.EMPTY);
        assertEquals(list, decode(StringList.ADAPTER, encode(StringList.ADAPTER, list)));

        UserProfile.UserBuilder user = new UserProfile.UserBuilder();
        user.installed = 1765584000000L;
        user.purchaseTotalPrice = 12.5;
        user.idfaOptout = true;
        user.userLevel = 3;
        user.tags = Arrays.asList("vip", "ph");
        // a push message, whose fields this reader doesn't know, comes back as it was
        user.pushes = Arrays.asList(decode(Push.ADAPTER, new byte[] {0x0a, 2, 'p', '1', 0x10, 5}));
        UserProfile profile = user.build();
        UserProfile readProfile = decode(UserProfile.ADAPTER, encode(UserProfile.ADAPTER, profile));
        assertEquals(profile, readProfile);
        assertEquals(12.5, readProfile.purchaseTotalPrice, 0);
        // Six is the length of the whole push input, so all of it was held as unknown-field bytes
        // through the nested encode and decode.
        assertEquals(6, readProfile.pushes.get(0).unknownFields().size());
    }

    /** A newer writer's fields, and an enum number this reader doesn't know, are kept and written again. */
    @Test
    public void unknownFieldsAndEnumNumbersSurviveARoundTrip() throws Exception {
        byte[] newer = {0x0a, 3, '1', '.', '0', /* tag 9 varint */ 0x48, (byte) 0x96, 0x01, /* tag 10 fixed32 */ 0x55, 1, 2, 3, 4};
        AppInfo app = decode(AppInfo.ADAPTER, newer);
        assertEquals("1.0", app.pkgVer);
        // Tag 9 with its two-byte varint is 3 bytes and tag 10 with four fixed bytes is 5, so 8
        // bytes are kept as unknown.
        assertEquals(8, app.unknownFields().size());
        // The re-encoded bytes equal the input, so the unknown fields are written back after the
        // known one, in the order they were read.
        assertArrayEquals(newer, encode(AppInfo.ADAPTER, app));

        // type 7 is no EventOrigin: the group keeps it as an unknown field and lacks its type
        byte[] group = {0x08, 7, 0x12, 2, 'g', 'o'};
        try {
            // 0x08 is field 1 as varint 7, and 0x12 is field 2 with length 2 holding "go"; since 7
            // is not an EventOrigin, the type is missing and building the group throws.
            decode(EventGroup.ADAPTER, group);
            throw new AssertionError("a group without its type was built");
        } catch (IllegalStateException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("type"));
        }
    }
}

/*
 * Holds a set of device, OS, display, locale and app-package attributes as an immutable
 * protobuf-style message, and converts it to and from the wire format through ADAPTER. Each field
 * has a fixed tag from 1 to 18, and encodedSize, encode and decode use the same tag and wire type
 * for each field. A null field is absent: it is neither sized nor written. Tags the decoder does
 * not recognise are re-encoded into a byte string kept as unknownFields, and encode writes them
 * back after the known fields. equals and hashCode cover all 18 fields plus those bytes, while
 * toString lists only the non-null fields.
 */
package app.core;

import java.io.EOFException;
import java.io.IOException;

/**
 * Instances cannot change once created: every field is final and is assigned only in the
 * constructor.
 */
public final class DeviceInfo extends Message2<DeviceInfo, DeviceInfo.Builder> {
    /**
     * One codec is shared by all instances; the constructor hands it to the superclass together
     * with the unknown-field bytes.
     */
    public static final ProtoAdapter<DeviceInfo> ADAPTER = new Adapter();
    /**
     * Declaration order here differs from tag order. Tags follow the constructor's parameter
     * order, from mac as 1 to androidId as 18.
     */
    public final String androidId;
    public final String countryNet;
    public final String countrySim;
    /**
     * The three display fields are the only Integer fields and are encoded as INT32 under tags 7
     * (displayD), 8 (displayW) and 9 (displayH); every other field is a string.
     */
    public final Integer displayD;
    public final Integer displayH;
    public final Integer displayW;
    public final String imei;
    public final String locale;
    public final String mac;
    public final String deviceId;
    public final String deviceMaker;
    public final String deviceModel;
    public final String osName;
    public final String osVer;
    public final String pkgId;
    public final String pkgSign;
    public final String sdk;
    public final String timezone;

    /**
     * Public fields are set directly and then build is called; any field left null becomes an
     * absent field in the encoded form.
     */
    public static final class Builder extends Message2.MessageBuilder<DeviceInfo, Builder> {
        public String androidId;
        public String countryNet;
        public String countrySim;
        public Integer displayD;
        public Integer displayH;
        public Integer displayW;
        public String locale;
        public String deviceId;
        public String deviceMaker;
        public String deviceModel;
        public String osName;
        public String osVer;
        public String pkgId;
        public String pkgSign;
        public String sdk;
        public String timezone;

        // The builder never sets mac or imei.
        @Override
        public final DeviceInfo build() {
            // Arguments must follow the constructor's tag order, not the field order above, so
            // displayW comes before displayH here. Because mac and imei are null, encode never
            // writes tags 1 and 17 for an instance made this way.
            return new DeviceInfo(null, this.deviceId, this.deviceMaker, this.deviceModel, this.osName, this.osVer, this.displayD, this.displayW, this.displayH, this.locale, this.timezone, this.pkgId, this.pkgSign, this.sdk, this.countrySim, this.countryNet, null, this.androidId, buildUnknownFields());
        }
    }

    /**
     * encodedSize and encode must stay in step field by field: the same null checks, tags and
     * adapters. Otherwise the size reported for a message would not match the bytes actually
     * written.
     */
    public static final class Adapter extends ProtoAdapter<DeviceInfo> {
        public Adapter() {
            // LENGTH_DELIMITED is the wire type under which this message is written when it
            // appears as a field of another message.
            super(EncodingType.LENGTH_DELIMITED, DeviceInfo.class);
        }

        @Override
        public final int encodedSize(DeviceInfo value) {
            // Adds the tagged size of each non-null field in tag order, then the raw length of the
            // carried unknown bytes; a null field adds 0. For example, if only osVer is set and
            // there are no unknown bytes, the result is just STRING's tagged size for tag 6. The
            // nesting of parentheses only groups the additions.
            return ((((((((((((((((((value.mac != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.mac) : 0)
                    + (value.deviceId != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.deviceId) : 0))
                    + (value.deviceMaker != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.deviceMaker) : 0))
                    + (value.deviceModel != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.deviceModel) : 0))
                    + (value.osName != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.osName) : 0))
                    + (value.osVer != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, value.osVer) : 0))
                    + (value.displayD != null ? ProtoAdapter.INT32.encodedSizeWithTag(7, value.displayD) : 0))
                    + (value.displayW != null ? ProtoAdapter.INT32.encodedSizeWithTag(8, value.displayW) : 0))
                    + (value.displayH != null ? ProtoAdapter.INT32.encodedSizeWithTag(9, value.displayH) : 0))
                    + (value.locale != null ? ProtoAdapter.STRING.encodedSizeWithTag(10, value.locale) : 0))
                    + (value.timezone != null ? ProtoAdapter.STRING.encodedSizeWithTag(11, value.timezone) : 0))
                    + (value.pkgId != null ? ProtoAdapter.STRING.encodedSizeWithTag(12, value.pkgId) : 0))
                    + (value.pkgSign != null ? ProtoAdapter.STRING.encodedSizeWithTag(13, value.pkgSign) : 0))
                    + (value.sdk != null ? ProtoAdapter.STRING.encodedSizeWithTag(14, value.sdk) : 0))
                    + (value.countrySim != null ? ProtoAdapter.STRING.encodedSizeWithTag(15, value.countrySim) : 0))
                    + (value.countryNet != null ? ProtoAdapter.STRING.encodedSizeWithTag(16, value.countryNet) : 0))
                    + (value.imei != null ? ProtoAdapter.STRING.encodedSizeWithTag(17, value.imei) : 0))
                    + (value.androidId != null ? ProtoAdapter.STRING.encodedSizeWithTag(18, value.androidId) : 0))
                    + value.unknownFields().size();
        }

        @Override
        public final void encode(ProtoWriter writer, DeviceInfo value) throws IOException {
            // Known fields are written in ascending tag order and each only when non-null,
            // matching the checks in encodedSize.
            if (value.mac != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.mac);
            }
            if (value.deviceId != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.deviceId);
            }
            if (value.deviceMaker != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 3, value.deviceMaker);
            }
            if (value.deviceModel != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 4, value.deviceModel);
            }
            if (value.osName != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 5, value.osName);
            }
            if (value.osVer != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 6, value.osVer);
            }
            if (value.displayD != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 7, value.displayD);
            }
            if (value.displayW != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 8, value.displayW);
            }
            if (value.displayH != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 9, value.displayH);
            }
            if (value.locale != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 10, value.locale);
            }
            if (value.timezone != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 11, value.timezone);
            }
            if (value.pkgId != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 12, value.pkgId);
            }
            if (value.pkgSign != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 13, value.pkgSign);
            }
            if (value.sdk != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 14, value.sdk);
            }
            if (value.countrySim != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 15, value.countrySim);
            }
            if (value.countryNet != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 16, value.countryNet);
            }
            if (value.imei != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 17, value.imei);
            }
            if (value.androidId != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 18, value.androidId);
            }
            // Unknown fields go last as already-encoded bytes. A decoded and re-encoded message
            // therefore keeps tags this class does not know, though they now follow the known
            // ones.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public final DeviceInfo decode(ProtoReader reader) throws IOException {
            // The token from beginMessage is handed back to endMessage after the loop, which must
            // read every field of this message in between.
            long token = reader.beginMessage();
            // ub and cb stay null until the first unknown tag. A message with only known tags
            // therefore allocates no buffer and ends with ByteString.EMPTY.
            Buffer2 ub = null;
            ProtoWriter cb = null;
            // Every local starts as null, so a tag missing from the input leaves that field null
            // in the result.
            String mac = null;
            String deviceId = null;
            String deviceMaker = null;
            String deviceModel = null;
            String osName = null;
            String osVer = null;
            Integer displayD = null;
            Integer displayW = null;
            Integer displayH = null;
            String locale = null;
            String pkgId = null;
            String pkgSign = null;
            String sdk = null;
            String countrySim = null;
            String countryNet = null;
            String imei = null;
            String timezone = null;
            String androidId = null;
            while (true) {
                // nextTag returns -1 once this message's fields are used up, which ends the loop.
                int tag = reader.nextTag();
                if (tag == -1) {
                    break;
                }
                // Each case just overwrites its local, so a tag seen more than once keeps its last
                // value.
                switch (tag) {
                    case 1:
                        mac = (String) ProtoAdapter.STRING.decode(reader);
                        break;
                    case 2:
                        deviceId = (String) ProtoAdapter.STRING.decode(reader);
                        break;
                    case 3:
                        deviceMaker = (String) ProtoAdapter.STRING.decode(reader);
                        break;
                    case 4:
                        deviceModel = (String) ProtoAdapter.STRING.decode(reader);
                        break;
                    case 5:
                        osName = (String) ProtoAdapter.STRING.decode(reader);
                        break;
                    case 6:
                        osVer = (String) ProtoAdapter.STRING.decode(reader);
                        break;
                    case 7:
                        displayD = (Integer) ProtoAdapter.INT32.decode(reader);
                        break;
                    case 8:
                        displayW = (Integer) ProtoAdapter.INT32.decode(reader);
                        break;
                    case 9:
                        displayH = (Integer) ProtoAdapter.INT32.decode(reader);
                        break;
                    case 10:
                        locale = (String) ProtoAdapter.STRING.decode(reader);
                        break;
                    case 11:
                        timezone = (String) ProtoAdapter.STRING.decode(reader);
                        break;
                    case 12:
                        pkgId = (String) ProtoAdapter.STRING.decode(reader);
                        break;
                    case 13:
                        pkgSign = (String) ProtoAdapter.STRING.decode(reader);
                        break;
                    case 14:
                        sdk = (String) ProtoAdapter.STRING.decode(reader);
                        break;
                    case 15:
                        countrySim = (String) ProtoAdapter.STRING.decode(reader);
                        break;
                    case 16:
                        countryNet = (String) ProtoAdapter.STRING.decode(reader);
                        break;
                    case 17:
                        imei = (String) ProtoAdapter.STRING.decode(reader);
                        break;
                    case 18:
                        androidId = (String) ProtoAdapter.STRING.decode(reader);
                        break;
                    default:
                        // Unknown tags are kept as raw bytes.
                        EncodingType fieldEncoding = reader.lastFieldEncoding;
                        // The wire type recorded for the last tag picks an adapter that can read
                        // the value without knowing what the field means.
                        Object value = fieldEncoding.getAdapter().decode(reader);
                        // The buffer and its writer are created together on first use and reused
                        // for later unknown tags, so those fields build up in input order.
                        if (cb == null) {
                            ub = new Buffer2();
                            cb = new ProtoWriter(ub);
                        }
                        // The value is re-encoded under its original tag number so a later decode
                        // reads it the same way. Writing into the in-memory buffer is treated as
                        // unable to fail, so an IOException becomes an AssertionError.
                        try {
                            ((ProtoAdapter) fieldEncoding.getAdapter()).encodeWithTag(cb, tag, value);
                            break;
                        } catch (IOException e) {
                            throw new AssertionError();
                        }
                }
            }
            reader.endMessage(token);
            if (ub != null) {
                // The collected bytes are read from a copy into a ByteString holding all size
                // bytes written. Reading exactly that many is not expected to hit end of data,
                // hence the AssertionError.
                Buffer2 copy = ub.copy();
                try {
                    return new DeviceInfo(mac, deviceId, deviceMaker, deviceModel, osName, osVer, displayD, displayW, displayH, locale, timezone, pkgId, pkgSign, sdk, countrySim, countryNet, imei, androidId, new ByteString(copy.readByteArray(copy.size)));
                } catch (EOFException e2) {
                    throw new AssertionError(e2);
                }
            }
            return new DeviceInfo(mac, deviceId, deviceMaker, deviceModel, osName, osVer, displayD, displayW, displayH, locale, timezone, pkgId, pkgSign, sdk, countrySim, countryNet, imei, androidId, ByteString.EMPTY);
        }
    }

    /**
     * Parameter order is the tag order, and both build and decode depend on it. Swapping two
     * arguments of the same type, such as displayW and displayH, would compile and silently
     * exchange their values.
     */
    public DeviceInfo(String mac, String deviceId, String deviceMaker, String deviceModel, String osName, String osVer, Integer displayD, Integer displayW, Integer displayH, String locale, String timezone, String pkgId, String pkgSign, String sdk, String countrySim, String countryNet, String imei, String androidId, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.mac = mac;
        this.deviceId = deviceId;
        this.deviceMaker = deviceMaker;
        this.deviceModel = deviceModel;
        this.osName = osName;
        this.osVer = osVer;
        this.displayD = displayD;
        this.displayW = displayW;
        this.displayH = displayH;
        this.locale = locale;
        this.timezone = timezone;
        this.pkgId = pkgId;
        this.pkgSign = pkgSign;
        this.sdk = sdk;
        this.countrySim = countrySim;
        this.countryNet = countryNet;
        this.imei = imei;
        this.androidId = androidId;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof DeviceInfo)) {
            return false;
        }
        DeviceInfo o = (DeviceInfo) other;
        // Equality needs identical unknown bytes and a match on every one of the 18 fields. An
        // object of any other class is never equal, even if it carries the same data.
        if (unknownFields().equals(o.unknownFields()) && Internal.equals(this.mac, o.mac) && Internal.equals(this.deviceId, o.deviceId) && Internal.equals(this.deviceMaker, o.deviceMaker) && Internal.equals(this.deviceModel, o.deviceModel) && Internal.equals(this.osName, o.osName) && Internal.equals(this.osVer, o.osVer) && Internal.equals(this.displayD, o.displayD) && Internal.equals(this.displayW, o.displayW) && Internal.equals(this.displayH, o.displayH) && Internal.equals(this.locale, o.locale) && Internal.equals(this.timezone, o.timezone) && Internal.equals(this.pkgId, o.pkgId) && Internal.equals(this.pkgSign, o.pkgSign) && Internal.equals(this.sdk, o.sdk) && Internal.equals(this.countrySim, o.countrySim) && Internal.equals(this.countryNet, o.countryNet) && Internal.equals(this.imei, o.imei) && Internal.equals(this.androidId, o.androidId)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The hash is cached in memoizedHashCode, and 0 means not yet computed. A message whose
        // hash works out to 0 is therefore recomputed on every call.
        int result = this.memoizedHashCode;
        if (result == 0) {
            // Alternating between i and result2, the steps compute the usual chain result = result
            // * 37 + hash(field): first over unknownFields, then over every field in tag order,
            // with 0 for a null field. Int overflow simply wraps. For example, with every field
            // null the result is unknownFields().hashCode() multiplied by 37 eighteen times.
            int i;
            int result2 = (unknownFields().hashCode() * 37) + (this.mac != null ? this.mac.hashCode() : 0);
            if (this.deviceId != null) {
                i = this.deviceId.hashCode();
            } else {
                i = 0;
            }
            result2 = (((result2 * 37) + i) * 37) + (this.deviceMaker != null ? this.deviceMaker.hashCode() : 0);
            if (this.deviceModel != null) {
                i = this.deviceModel.hashCode();
            } else {
                i = 0;
            }
            i = (((result2 * 37) + i) * 37) + (this.osName != null ? this.osName.hashCode() : 0);
            if (this.osVer != null) {
                result2 = this.osVer.hashCode();
            } else {
                result2 = 0;
            }
            result2 = (((i * 37) + result2) * 37) + (this.displayD != null ? this.displayD.hashCode() : 0);
            if (this.displayW != null) {
                i = this.displayW.hashCode();
            } else {
                i = 0;
            }
            i = (((result2 * 37) + i) * 37) + (this.displayH != null ? this.displayH.hashCode() : 0);
            if (this.locale != null) {
                result2 = this.locale.hashCode();
            } else {
                result2 = 0;
            }
            result2 = (((i * 37) + result2) * 37) + (this.timezone != null ? this.timezone.hashCode() : 0);
            if (this.pkgId != null) {
                i = this.pkgId.hashCode();
            } else {
                i = 0;
            }
            i = (((result2 * 37) + i) * 37) + (this.pkgSign != null ? this.pkgSign.hashCode() : 0);
            if (this.sdk != null) {
                result2 = this.sdk.hashCode();
            } else {
                result2 = 0;
            }
            result2 = (((i * 37) + result2) * 37) + (this.countrySim != null ? this.countrySim.hashCode() : 0);
            if (this.countryNet != null) {
                i = this.countryNet.hashCode();
            } else {
                i = 0;
            }
            i = (((result2 * 37) + i) * 37) + (this.imei != null ? this.imei.hashCode() : 0);
            if (this.androidId != null) {
                result2 = this.androidId.hashCode();
            } else {
                result2 = 0;
            }
            result = (i * 37) + result2;
            this.memoizedHashCode = result;
        }
        return result;
    }

    @Override
    public final String toString() {
        // Each non-null field adds a ", name=value" piece in tag order, and replace(0, 2, ...)
        // then swaps the leading ", " for "Info{". With only osName "x" set the result is
        // "Info{osName=x}". With nothing set the builder is empty, replace clamps its end to the
        // length, and the result is "Info{}".
        StringBuilder builder = new StringBuilder();
        if (this.mac != null) {
            builder.append(", mac=");
            builder.append(this.mac);
        }
        if (this.deviceId != null) {
            builder.append(", deviceId=");
            builder.append(this.deviceId);
        }
        if (this.deviceMaker != null) {
            builder.append(", deviceMaker=");
            builder.append(this.deviceMaker);
        }
        if (this.deviceModel != null) {
            builder.append(", deviceModel=");
            builder.append(this.deviceModel);
        }
        if (this.osName != null) {
            builder.append(", osName=");
            builder.append(this.osName);
        }
        if (this.osVer != null) {
            builder.append(", osVer=");
            builder.append(this.osVer);
        }
        if (this.displayD != null) {
            builder.append(", displayD=");
            builder.append(this.displayD);
        }
        if (this.displayW != null) {
            builder.append(", displayW=");
            builder.append(this.displayW);
        }
        if (this.displayH != null) {
            builder.append(", displayH=");
            builder.append(this.displayH);
        }
        if (this.locale != null) {
            builder.append(", locale=");
            builder.append(this.locale);
        }
        if (this.timezone != null) {
            builder.append(", timezone=");
            builder.append(this.timezone);
        }
        if (this.pkgId != null) {
            builder.append(", pkgId=");
            builder.append(this.pkgId);
        }
        if (this.pkgSign != null) {
            builder.append(", pkgSign=");
            builder.append(this.pkgSign);
        }
        if (this.sdk != null) {
            builder.append(", sdk=");
            builder.append(this.sdk);
        }
        if (this.countrySim != null) {
            builder.append(", countrySim=");
            builder.append(this.countrySim);
        }
        if (this.countryNet != null) {
            builder.append(", countryNet=");
            builder.append(this.countryNet);
        }
        if (this.imei != null) {
            builder.append(", imei=");
            builder.append(this.imei);
        }
        if (this.androidId != null) {
            builder.append(", androidId=");
            builder.append(this.androidId);
        }
        return builder.replace(0, 2, "Info{").append('}').toString();
    }
}

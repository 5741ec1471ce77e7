/*
 * Holds a protobuf message of four optional strings and one optional integer as immutable values,
 * plus any unrecognised fields kept as raw bytes. The nested adapter reads a message tag by tag
 * into locals and builds the instance at the end. It writes the instance back field by field,
 * skipping nulls, then appends the saved unknown bytes, so fields this class does not know survive
 * a decode and re-encode. The builder gathers the same fields mutably for build. Equality and
 * hashing cover all five fields and the unknown bytes.
 */
package app.core;

import java.io.EOFException;
import java.io.IOException;

public final class AppInfo extends Message2<AppInfo, AppInfo.AppInfoBuilder> {

    /**
     * Shared codec, handed to the superclass by every constructor call and used to read and write
     * this message.
     */
    public static final ProtoAdapter<AppInfo> ADAPTER = new AppInfoAdapter();
    /**
     * Each field may be null, meaning absent on the wire; their tag numbers are 1 to 5 in
     * declaration order.
     */
    public final String pkgVer;
    public final Integer pkgRev;
    public final String dataVer;
    public final String installer;
    public final String store;

    /**
     * Values are stored as given, without checks; byteString carries the raw bytes of unrecognised
     * fields to the superclass.
     */
    public AppInfo(String pkgVer, Integer pkgRev, String dataVer, String installer, String store, ByteString byteString) {
        super(ADAPTER, byteString);
        this.pkgVer = pkgVer;
        this.pkgRev = pkgRev;
        this.dataVer = dataVer;
        this.installer = installer;
        this.store = store;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof AppInfo)) return false;
        AppInfo other = (AppInfo) obj;
        // Unknown fields take part in equality, so two messages with identical known fields but
        // different unrecognised bytes are not equal.
        return unknownFields().equals(other.unknownFields())
                && Internal.equals(pkgVer, other.pkgVer)
                && Internal.equals(pkgRev, other.pkgRev)
                && Internal.equals(dataVer, other.dataVer)
                && Internal.equals(installer, other.installer)
                && Internal.equals(store, other.store);
    }

    @Override
    public int hashCode() {
        // The hash is cached in memoizedHashCode, and 0 means not yet computed, so a message whose
        // hash really is 0 is recomputed on every call. Each step multiplies by 37 and adds the
        // next field's hash, or 0 for a null field.
        int result = memoizedHashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (pkgVer != null ? pkgVer.hashCode() : 0);
            result = result * 37 + (pkgRev != null ? pkgRev.hashCode() : 0);
            result = result * 37 + (dataVer != null ? dataVer.hashCode() : 0);
            result = result * 37 + (installer != null ? installer.hashCode() : 0);
            result = result * 37 + (store != null ? store.hashCode() : 0);
            memoizedHashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (pkgVer != null) builder.append(", pkgVer=").append(pkgVer);
        if (pkgRev != null) builder.append(", pkgRev=").append(pkgRev);
        if (dataVer != null) builder.append(", dataVer=").append(dataVer);
        if (installer != null) builder.append(", installer=").append(installer);
        if (store != null) builder.append(", store=").append(store);
        // Every part starts with ", ", so replacing the first two characters turns ", pkgRev=3"
        // into "App{pkgRev=3}"; with all fields null the builder is empty and the result is
        // "App{}".
        return builder.replace(0, 2, "App{").append('}').toString();
    }

    public static final class AppInfoAdapter extends ProtoAdapter {

        public AppInfoAdapter() {
            super(EncodingType.LENGTH_DELIMITED, AppInfo.class);
        }

        @Override
        public Object decode(ProtoReader protoReader) throws IOException {
            // Both stay null until the first unrecognised tag, so a message with only known fields
            // allocates no side buffer.
            Buffer2 buffer2 = null;
            ProtoWriter protoWriter = null;
            // The token from beginMessage must be handed back to endMessage after the loop to
            // close this message in the reader.
            long token = protoReader.beginMessage();
            String pkgVer = null;
            Integer pkgRev = null;
            String dataVer = null;
            String installer = null;
            String store = null;
            while (true) {
                int tag = protoReader.nextTag();
                // nextTag returns -1 once the message's bytes are used up. If a tag repeats, the
                // later value overwrites the earlier one.
                if (tag == -1) break;
                if (tag == 1) {
                    pkgVer = ProtoAdapter.STRING.decode(protoReader);
                }
                else if (tag == 2) {
                    pkgRev = ProtoAdapter.INT32.decode(protoReader);
                }
                else if (tag == 3) {
                    dataVer = ProtoAdapter.STRING.decode(protoReader);
                }
                else if (tag == 4) {
                    installer = ProtoAdapter.STRING.decode(protoReader);
                }
                else if (tag == 5) {
                    store = ProtoAdapter.STRING.decode(protoReader);
                }
                else {
                    // An unrecognised tag is decoded with the adapter for its wire encoding and
                    // written again, under the same tag, into the side buffer, so encode can emit
                    // it unchanged.
                    EncodingType adapter = protoReader.lastFieldEncoding;
                    Object value = adapter.getAdapter().decode(protoReader);
                    if (protoWriter == null) {
                        buffer2 = new Buffer2();
                        protoWriter = new ProtoWriter(buffer2);
                    }
                    try {
                        ((ProtoAdapter) adapter.getAdapter()).encodeWithTag(protoWriter, tag, value);
                    }
                    catch (IOException e) {
                        // The writer targets an in-memory buffer, so an IOException is not
                        // expected here and is turned into an error instead of being declared.
                        throw new AssertionError();
                    }
                }
            }
            protoReader.endMessage(token);
            ByteString unknownFields;
            if (buffer2 != null) {
                // Reading from a copy leaves the side buffer untouched; reading exactly size bytes
                // cannot run short, hence the AssertionError on EOFException.
                Buffer2 copy = buffer2.copy();
                byte[] bytes;
                try {
                    bytes = copy.readByteArray(copy.size);
                }
                catch (EOFException e) {
                    throw new AssertionError(e);
                }
                unknownFields = new ByteString(bytes);
            }
            else {
                unknownFields = ByteString.EMPTY;
            }
            return new AppInfo(pkgVer, pkgRev, dataVer, installer, store, unknownFields);
        }

        @Override
        public void encode(ProtoWriter protoWriter, Object o) throws IOException {
            AppInfo appInfo = (AppInfo) o;
            String pkgVer = appInfo.pkgVer;
            // Fields are written in tag order and only when non-null; the unknown bytes go last,
            // in the order they were read.
            if (pkgVer != null) ProtoAdapter.STRING.encodeWithTag(protoWriter, 1, pkgVer);
            Integer pkgRev = appInfo.pkgRev;
            if (pkgRev != null) ProtoAdapter.INT32.encodeWithTag(protoWriter, 2, pkgRev);
            String dataVer = appInfo.dataVer;
            if (dataVer != null) ProtoAdapter.STRING.encodeWithTag(protoWriter, 3, dataVer);
            String installer = appInfo.installer;
            if (installer != null) ProtoAdapter.STRING.encodeWithTag(protoWriter, 4, installer);
            String store = appInfo.store;
            if (store != null) ProtoAdapter.STRING.encodeWithTag(protoWriter, 5, store);
            protoWriter.writeBytes(appInfo.unknownFields());
        }

        @Override
        public int encodedSize(Object o) {
            AppInfo appInfo = (AppInfo) o;
            String pkgVer = appInfo.pkgVer;
            int size = pkgVer != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, pkgVer) : 0;
            Integer pkgRev = appInfo.pkgRev;
            int i = size + (pkgRev != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, pkgRev) : 0);
            String dataVer = appInfo.dataVer;
            int i2 = i + (dataVer != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, dataVer) : 0);
            String installer = appInfo.installer;
            int i3 = i2 + (installer != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, installer) : 0);
            String store = appInfo.store;
            return i3 + (store != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, store) : 0) + appInfo.unknownFields().size();
        }
    }

    /**
     * Mutable counterpart of the message; any field left null is absent from the built message.
     */
    public static final class AppInfoBuilder extends Message2.MessageBuilder<AppInfo, AppInfoBuilder> {
        public String pkgVer;
        public Integer pkgRev;
        public String dataVer;
        public String installer;
        public String store;

        public AppInfo build() {
            // buildUnknownFields supplies whatever unknown bytes the builder's superclass has
            // gathered.
            return new AppInfo(pkgVer, pkgRev, dataVer, installer, store, buildUnknownFields());
        }
    }
}

/*
 * Fluent writer that records object, boolean, int and long values under FieldDescriptor keys,
 * returning a writer so calls chain.
 */
package encoding;

import java.io.IOException;

public interface ValueWriter {

    ValueWriter writeObject(FieldDescriptor fieldRef, Object object) throws IOException;

    ValueWriter writeBoolean(FieldDescriptor fieldRef, boolean value) throws IOException;

    ValueWriter writeInt(FieldDescriptor fieldRef, int value) throws IOException;

    ValueWriter writeLong(FieldDescriptor fieldRef, long value) throws IOException;
}

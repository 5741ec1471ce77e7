/*
 * Fluent writer for single string or boolean values; each call returns a writer so calls chain.
 */
package encoding;

import java.io.IOException;

public interface FieldWriter {

    FieldWriter writeString(String value) throws IOException;

    FieldWriter writeBoolean(boolean value) throws IOException;
}

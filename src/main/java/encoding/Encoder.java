/*
 * Contract for writing a value into a context, with failures thrown as IOException.
 */
package encoding;

import java.io.IOException;

public interface Encoder<TValue, TContext> {

    void encode(TValue value, TContext context) throws IOException;
}

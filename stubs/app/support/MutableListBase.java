/* Stand-in for the protocol buffers lite runtime inside Play services measurement (not served under these names): only the members app/support uses. */
package app.support;

import java.util.AbstractList;

/** A list that can be made immutable (AbstractProtobufList). */
public abstract class MutableListBase extends AbstractList {
    public boolean mutable = true;

    public void ensureMutable() {
        if (!mutable) throw new UnsupportedOperationException();
    }
}

/* Stand-in for the protocol buffers lite runtime inside Play services measurement (not served under these names): only the members app/support uses. */
package app.support;

/** A map kept as a sorted array of entries (SmallSortedMap): its entries refuse changes once it is made immutable. */
public class SortedEntryMap {
    /** How many entries the array holds. */
    public static int arraySize = 16;
    public boolean immutable;

    public void checkMutable() {
        if (immutable) throw new UnsupportedOperationException();
    }
}

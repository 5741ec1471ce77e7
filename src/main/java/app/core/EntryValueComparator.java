/*
 * Sorts map entries in ascending order of their Long values, ignoring keys; the constructor drops
 * its sorter argument.
 */
package app.core;

import java.util.Comparator;
import java.util.Map;

/** Compares based on only values in the entry. */
public final class EntryValueComparator implements Comparator {
	public EntryValueComparator(final EntryValueSorter sorter) {}

	@Override public final int compare(final Object entry1, final Object entry2) {
		final Long value1 = (Long) ((Map.Entry) entry1).getValue(), value2 = (Long) ((Map.Entry) entry2).getValue();
		return value1.compareTo(value2);
	}
}

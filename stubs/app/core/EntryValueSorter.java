/* Stand-in for a small Tapjoy SDK helper (Tapjoy is not served): only what the app/core files call. */
package app.core;

/** What sorts map entries by their values with an EntryValueComparator. */
public interface EntryValueSorter {
}

/* Stand-in for the owner a library's IntArrayComparator is made for (not served; the comparator doesn't use it). */
package app.ads2;

public class RangeHolder {
}

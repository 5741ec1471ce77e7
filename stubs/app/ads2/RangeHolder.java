/* Stand-in for the owner class of app/ads2/IntArrayComparator, an R8-renamed library lambda whose library the merge keeps no name of (not served; the comparator doesn't use it). */
package app.ads2;

public class RangeHolder {
}

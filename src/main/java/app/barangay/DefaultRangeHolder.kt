/*
 * Holds one shared range, 0 through 2 inclusive.
 */
package app.barangay

object DefaultRangeHolder {
    val defaultRange = IntRange(0, 2)
}

/*
 * Orders int arrays ascending by their first element only.
 */
package app.ads2;

import java.util.Comparator;

public class IntArrayComparator implements Comparator<int[]> {
    public IntArrayComparator(RangeHolder owner) {
    }

    @Override
    public int compare(int[] o1, int[] o2) {
        return o1[0] - o2[0];
    }
}

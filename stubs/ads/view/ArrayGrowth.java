/* Stand-in for an outlined capacity rule (R8) under the name app/support/FloatArrayList uses. */
package ads.view;

public final class ArrayGrowth {
    /** The next capacity: size times multiplier over divisor, plus addend. */
    public static int next(int size, int multiplier, int divisor, int addend) {
        return size * multiplier / divisor + addend;
    }
}

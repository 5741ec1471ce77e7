/* Stand-in for an outlined concatenation (R8) under the name app/support/FloatArrayList uses. */
package text;

public final class Concat {
    public static String join(int capacity, String first, int second, String third, int fourth) {
        return new StringBuilder(capacity).append(first).append(second).append(third).append(fourth).toString();
    }
}

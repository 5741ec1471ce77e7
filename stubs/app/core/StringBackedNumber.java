/* Stand-in for Tapjoy's lazily parsed JSON number (Tapjoy is not served): keeps the text, parses on use. */
package app.core;

public final class StringBackedNumber extends Number {
    private final String value;

    public StringBackedNumber(String value) { this.value = value; }

    @Override public int intValue() { return (int) longValue(); }

    @Override public long longValue() {
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return (long) Double.parseDouble(value);
        }
    }

    @Override public float floatValue() { return (float) doubleValue(); }
    @Override public double doubleValue() { return Double.parseDouble(value); }
    @Override public String toString() { return value; }
}

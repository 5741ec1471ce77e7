/*
 * Immutable holder for a value that may be null; two empty holders are equal with hash 0, and
 * otherwise equality and hashing defer to the value.
 */
package app.vast;

public final class OptionalValue<T> {

    public final T value;

    public OptionalValue() {
        this.value = null;
    }

    public OptionalValue(T value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        OptionalValue<?> that = (OptionalValue<?>) o;

        return !(value != null ? !value.equals(that.value) : that.value != null);

    }

    @Override
    public int hashCode() {
        return value != null ? value.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "Optional{" + "value=" + value + '}';
    }
}

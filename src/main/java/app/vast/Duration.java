/*
 * Holds a length of time as a count of whole seconds, with value-based equality and hashing so two
 * instances with the same count compare equal and hash alike.
 */
package app.vast;

import java.io.Serializable;

public final class Duration implements Serializable {

    public static final Duration ZERO = new Duration();

    public long seconds = 0;

    public Duration() {
    }

    public Duration(long durationInSec) {
        this.seconds = durationInSec;
    }

    public long getSeconds() {
        return seconds;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Duration duration = (Duration) o;
        if (seconds != duration.seconds) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Folds the high 32 bits into the low 32, as Long.hashCode does; for example 2^32+1 gives
        // 2^32 after the XOR, which casts to 0.
        return (int) (seconds ^ seconds >>> 32);
    }

    @Override
    public String toString() {
        return "Duration{" + "durationInSec=" + seconds + '}';
    }
}

/* Stand-in for the repackaged Wire + okio runtime the Tapjoy messages in app/core were built on (served Wire and okio differ in names and members): just what the messages call, working for real. */
package app.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The helpers generated messages call, as Wire's Internal. */
public final class Internal {
    private Internal() {}

    public static boolean equals(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    public static <T> List<T> newMutableList() {
        return new ArrayList<>();
    }

    public static <T> List<T> immutableCopy(String name, List<T> list) {
        if (list == null) throw new NullPointerException(name + " == null");
        return Collections.unmodifiableList(new ArrayList<>(list));
    }

    /** Arguments come in pairs of value and field name; the names of the null values are reported. */
    public static IllegalStateException missingRequiredFields(Object... namesAndValues) {
        StringBuilder missing = new StringBuilder();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            if (namesAndValues[i] == null) missing.append(missing.length() == 0 ? "" : ", ").append(namesAndValues[i + 1]);
        }
        throw new IllegalStateException("Required field not set: " + missing);
    }
}

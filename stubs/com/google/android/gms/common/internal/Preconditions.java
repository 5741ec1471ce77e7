/* Stand-in for Play services basement's Preconditions (not served). */
package com.google.android.gms.common.internal;

public final class Preconditions {
    private Preconditions() {}

    /** Checks the string is not empty (minified f). */
    public static String f(String value) {
        if (value == null || value.isEmpty()) throw new IllegalArgumentException("Given String is empty or null");
        return value;
    }

    public static <T> T checkNotNull(T reference, Object message) {
        if (reference == null) throw new NullPointerException(String.valueOf(message));
        return reference;
    }
}

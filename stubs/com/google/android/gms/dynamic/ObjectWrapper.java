/* Stand-in for Play services measurement (inside an unserved build; minified names): only the members app/support and k6 use or override. */
package com.google.android.gms.dynamic;

/** Wraps an object to hand it to a service. */
public final class ObjectWrapper<T> {
    public final T wrapped;

    public ObjectWrapper(T wrapped) {
        this.wrapped = wrapped;
    }
}

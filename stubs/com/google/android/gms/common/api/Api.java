/* Stand-in for Play services base and sign-in (not served; minified names): only the members app/tasks/TaskRunnable uses. */
package com.google.android.gms.common.api;

/** An API of Play services. */
public class Api {
    /** Builds an API's client. */
    public abstract static class AbstractClientBuilder<T, O> {
    }
}

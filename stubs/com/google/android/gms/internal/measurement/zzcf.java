/* Stand-in for Play services measurement (inside an unserved build; minified names): only the members the R8 merges in the project call. */
package com.google.android.gms.internal.measurement;

/** Receives a bundle across the service boundary. */
public interface zzcf {
}

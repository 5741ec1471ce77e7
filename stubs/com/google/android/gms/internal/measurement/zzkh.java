/* Stand-in for Play services measurement (inside an unserved build; minified names): only the members app/support and k6 use or override. */
package com.google.android.gms.internal.measurement;

import java.nio.charset.Charset;

/** Protobuf's Internal: a is UTF-8. */
public final class zzkh {
    public static final Charset a = Charset.forName("UTF-8");
}

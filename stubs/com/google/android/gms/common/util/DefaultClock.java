/* Stand-in for Play services base (not served; minified names): only the members app/ui/TaggedDelegate uses. */
package com.google.android.gms.common.util;

/** The system clock (a). */
public class DefaultClock {
    public static final DefaultClock a = new DefaultClock();

    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}

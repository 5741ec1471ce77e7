/* Stand-in for Play services' platform version helper (not served; minified member b). */
package com.google.android.gms.common.util;

public final class PlatformVersion {
    /** Whether the platform is Android O (26) or later. */
    public static boolean b() {
        return android.os.Build.VERSION.SDK_INT >= 26;
    }
}

/* Stand-in for the IAB Open Measurement SDK partner build (a measurement service, not rebuilt): sessions and events are recorded, nothing is measured or sent. */
package com.iab.omid.library.pokkt;

import android.content.Context;

public final class Omid {
    private static boolean active;

    public static String getVersion() {
        return "1.3.0";
    }

    public static boolean activateWithOmidApiVersion(String version, Context context) {
        active = context != null && isCompatibleWithOmidApiVersion(version);
        return active;
    }

    public static boolean isCompatibleWithOmidApiVersion(String version) {
        return version != null && version.startsWith("1.");
    }

    public static boolean isActive() {
        return active;
    }
}

/* Stand-in for Play services' advertising id (a device service, not rebuilt): the device has no id unless a test gives it one. */
package com.google.android.gms.ads.identifier;

import android.content.Context;

import java.io.IOException;

public class AdvertisingIdClient {
    /** The id this device's Play services give; null: Play services are not there. */
    public static String deviceId;

    public static Info getAdvertisingIdInfo(Context context) throws IOException {
        if (deviceId == null) throw new IOException("Google Play services are not available");
        return new Info();
    }

    public static class Info {
        public String getId() {
            return deviceId;
        }

        public boolean isLimitAdTrackingEnabled() {
            return false;
        }
    }
}

/*
 * Keeps one shared instance, created when the class loads, whose nullable fields cache device
 * state; null means nothing is stored yet.
 */
package app.core;

import android.content.Context;

public final class DeviceStateCache {

    public static DeviceStateCache instance = null;

    public Context context;

    public Boolean cachedEnabled = null;
    public String cachedToken = null;
    public Boolean cachedActive = null;
    public String cachedIdentifier = null;

    public DeviceStateCache() {
    }
    static {
        instance = new DeviceStateCache();
    }
}

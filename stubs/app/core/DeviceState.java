/* Stand-in for Tapjoy's SDK (not served): only the members the Tapjoy copies in app/core use. */
package app.core;

/** What is known of the device, the app and the user. */
public class DeviceState {
    public DeviceInfo deviceInfo;
    public AppInfo appInfo;
    public UserProfile userProfile;
}

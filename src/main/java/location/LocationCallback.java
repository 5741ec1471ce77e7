package location;

import android.location.Location;

import com.tellalin.sdk.userinterface.view.layout.TellalinMRAIDViewLayout;

/**
 * What an MRAID ad layout reports to the card that shows it: its life cycle, what the ad's script
 * asks for, and the device's location.
 */
public interface LocationCallback {
    /**
     * Each life-cycle call carries its layout, so one callback can serve several layouts.
     */
    void onLoaded(TellalinMRAIDViewLayout layout);

    void onLoadFailed(TellalinMRAIDViewLayout layout, String errorMsg);

    void onRendered(TellalinMRAIDViewLayout layout);

    void onExpanded(TellalinMRAIDViewLayout layout);

    boolean onResized(TellalinMRAIDViewLayout layout, int x, int y, int width, int height);

    void onClosed(TellalinMRAIDViewLayout layout);

    void onUnloaded(TellalinMRAIDViewLayout layout);

    /**
     * onReady, unlike the other life-cycle calls, carries no layout.
     */
    void onReady();

    void onMessage(String name, String value);

    void onCustomEvent(String name, String value);

    void onTrackingEvent(String name, String value);

    /**
     * Exposure arrives as a float, and this interface fixes no range for it.
     */
    void onExposureChanged(float exposure);

    void onSensorChanged(String sensor, float x, float y, float z);

    void onVolumeChanged(float volume);

    void setViewVisibility(String tag, int visibility);

    void onAdClick(String clickUrl, String searchText, String formattedUrl);

    void onLocationChanged(Location location);
}

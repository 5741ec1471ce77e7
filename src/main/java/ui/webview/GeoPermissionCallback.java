/*
 * Finishes a pending geolocation prompt when the runtime permission result arrives. A first result
 * of 0 (PackageManager.PERMISSION_GRANTED) allows the origin, and anything else denies, including
 * an empty result. The permission is not retained in either case.
 */
package ui.webview;

import android.webkit.GeolocationPermissions;

import permissions.PermissionResultListener;

public class GeoPermissionCallback implements PermissionResultListener {
    public final GeolocationPermissions.Callback callback;
    public final String origin;

    public GeoPermissionCallback(GeolocationPermissions.Callback callback, String origin) {
        this.callback = callback;
        this.origin = origin;
    }

    @Override
    public void onPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        if (grantResults.length > 0 && grantResults[0] == 0) {
            this.callback.invoke(this.origin, true, false);
        } else {
            this.callback.invoke(this.origin, false, false);
        }

    }
}

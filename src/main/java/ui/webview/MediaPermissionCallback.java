/*
 * Finishes a pending WebView media request when the runtime permission result arrives. If the
 * first result is 0 (granted), every resource the page asked for is granted; otherwise, including
 * an empty result array, the request is denied.
 */
package ui.webview;

import android.webkit.PermissionRequest;

import permissions.PermissionResultListener;

public class MediaPermissionCallback implements PermissionResultListener {
    public final PermissionRequest request;

    public MediaPermissionCallback(PermissionRequest request) {
        this.request = request;
    }

    @Override
    public void onPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        if (grantResults.length > 0 && grantResults[0] == 0) {
            this.request.grant(this.request.getResources());
        } else {
            this.request.deny();
        }

    }
}

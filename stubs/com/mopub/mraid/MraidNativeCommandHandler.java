/* Stand-in for MoPub (an ad service, not rebuilt) (not served): only the members app/mraid/ui uses (minified names as that code has them). */
package com.mopub.mraid;

import android.content.Context;

public class MraidNativeCommandHandler {
    /** Storing a picture needs the storage permission. */
    public static boolean isStorePictureSupported(Context context) {
        // Checks only the permission; MoPub also needs external storage mounted.
        return context.checkCallingOrSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == android.content.pm.PackageManager.PERMISSION_GRANTED;
    }
}

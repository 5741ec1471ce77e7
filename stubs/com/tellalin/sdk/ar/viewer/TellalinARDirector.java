/* Stand-in for the optional AR viewer module (an AR renderer on the device camera, not rebuilt): this machine has no AR support, so no AR ad is shown. */
package com.tellalin.sdk.ar.viewer;

import android.content.Context;

public class TellalinARDirector {
    private static final TellalinARDirector instance = new TellalinARDirector();

    public static TellalinARDirector getInstance() {
        return instance;
    }

    public boolean checkARCoreSupported(Context context) {
        return false;
    }

    public boolean showCurrentAd(Context context, BaseTellalinARViewLayout layout, String html) {
        return false;
    }
}

/* Stand-in for the optional AR viewer module (an AR renderer on the device camera, not rebuilt): this machine has no AR support, so no AR ad is shown. */
package com.tellalin.sdk.ar.viewer;

import android.content.Context;
import android.widget.FrameLayout;

public class BaseTellalinARViewLayout extends FrameLayout {
    public BaseTellalinARViewLayout(Context context) {
        super(context);
    }
}

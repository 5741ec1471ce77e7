/* Stand-in for MoPub (an ad service, not rebuilt) (not served): only the members app/mraid/ui uses (minified names as that code has them). */
package com.mopub.common;

import android.content.Context;
import android.widget.FrameLayout;

/** A layout with a close button. */
public class CloseableLayout extends FrameLayout {
    public interface OnCloseListener {
        void onClose();
    }

    public CloseableLayout(Context context) {
        super(context);
    }
}

/*
 * Supplies the 360 library with one fixed bitmap; AdPresenter.addHotspot wraps each hotspot's
 * image in one of these.
 */
package app.ad.video;

import android.graphics.Bitmap;

import com.tellalin.sdk360ext.md360director.vrlib.MDVRLibrary;

public class HotspotBitmapProvider implements MDVRLibrary.IBitmapProvider {

    public final Bitmap bitmap;

    public HotspotBitmapProvider(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public Bitmap getBitmap() {
        return bitmap;
    }
}

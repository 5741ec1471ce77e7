package app.drawables;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * The player's control images, made once and kept. They are plain placeholders: one solid shape
 * each, in colours that tell the controls apart.
 */
public final class DrawableAssets {
    /**
     * These six are not built in this class; the getters below fill only the private ones.
     */
    public static Bitmap infoButtonBitmap;
    public static Bitmap playingStateBitmap;
    public static Bitmap pausedStateBitmap;
    public static Bitmap icon360Bitmap;
    public static Bitmap muteCheckedBitmap;
    public static Bitmap muteUncheckedBitmap;
    private static Bitmap closeBitmap;
    private static Bitmap skipBitmap;
    private static Bitmap replayBitmap;
    private static Bitmap brandingBitmap;
    private static Bitmap finishedStateBitmap;

    private DrawableAssets() {}

    /**
     * Both shapes are 36 px across in a 40 px bitmap: the radius-18 circle centred at 20 and the
     * 2–38 square each leave a 2 px margin.
     */
    private static Bitmap shape(int color, boolean round) {
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        Canvas canvas = new Canvas(bitmap);
        if (round) {
            canvas.drawCircle(20, 20, 18, paint);
        } else {
            canvas.drawRect(2, 2, 38, 38, paint);
        }
        return bitmap;
    }

    /** The close button (red circle). */
    public static synchronized Bitmap getCloseBitmap() {
        // Synchronized so that only one bitmap is built; every caller gets the same object, so
        // none may recycle or draw on it.
        if (closeBitmap == null) closeBitmap = shape(Color.rgb(211, 47, 47), true);
        return closeBitmap;
    }

    /** The end card's close button. */
    public static Bitmap getCachedBitmapA() {
        // Same bitmap as getCloseBitmap, built on first use by either.
        return getCloseBitmap();
    }

    /** The skip button (orange square). */
    public static synchronized Bitmap getSkipBitmap() {
        if (skipBitmap == null) skipBitmap = shape(Color.rgb(245, 124, 0), false);
        return skipBitmap;
    }

    /** The replay button (green circle). */
    public static synchronized Bitmap getReplayBitmap() {
        if (replayBitmap == null) replayBitmap = shape(Color.rgb(56, 142, 60), true);
        return replayBitmap;
    }

    /** The end card's replay button. */
    public static Bitmap getCachedBitmapI() {
        // Same bitmap as getReplayBitmap.
        return getReplayBitmap();
    }

    /** The branding mark (grey square). */
    public static synchronized Bitmap getBrandingBitmap() {
        if (brandingBitmap == null) brandingBitmap = shape(Color.rgb(97, 97, 97), false);
        return brandingBitmap;
    }

    /** The VPAID layout's branding mark. */
    public static Bitmap getCachedBitmapD() {
        // Same bitmap as getBrandingBitmap.
        return getBrandingBitmap();
    }

    /** The play button once the video has finished (blue square). */
    public static synchronized Bitmap getFinishedStateBitmap() {
        if (finishedStateBitmap == null) finishedStateBitmap = shape(Color.rgb(25, 118, 210), false);
        return finishedStateBitmap;
    }

    /** The dark rounded box behind the skip and reward texts, so white text stays readable. */
    public static Drawable createOverlayBackground() {
        GradientDrawable background = new GradientDrawable();
        // Alpha 0xB3 is 179 of 255, about 70% opaque black.
        background.setColor(0xB3000000);
        // The radius is in pixels, not dp, so it looks smaller on dense screens.
        background.setCornerRadius(12);
        return background;
    }
}

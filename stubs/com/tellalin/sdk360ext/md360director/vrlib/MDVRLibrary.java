/* Stand-in for the bundled 360 video renderer (a renderer, not rebuilt): it keeps what it is given and draws nothing; on this stand-in every device lacks 360 support. */
package com.tellalin.sdk360ext.md360director.vrlib;

import android.app.Activity;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;
import android.view.Surface;

import com.tellalin.sdk360ext.md360director.vrlib.plugins.MDHotspotPlugin;

import java.util.ArrayList;
import java.util.List;

public class MDVRLibrary {
    public final List<MDHotspotPlugin> plugins = new ArrayList<>();
    public boolean paused;
    public boolean destroyed;

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public void onPause(Activity activity) { paused = true; }
    public void onResume(Activity activity) { paused = false; }
    public boolean forceTouchEvent(MotionEvent event) { return false; }
    public void notifyPlayerChanged() {}
    public void onTextureResize(float width, float height) {}
    public void addPlugin(MDHotspotPlugin plugin) { plugins.add(plugin); }
    public void onOrientationChanged(Activity activity) {}
    public void onDestroy() { destroyed = true; }

    public static class Builder {
        private final Activity activity;
        private INotSupportCallback notSupport;

        Builder(Activity activity) { this.activity = activity; }

        public Builder displayMode(int mode) { return this; }
        public Builder interactiveMode(int mode) { return this; }
        public Builder asVideo(IOnSurfaceReadyCallback callback) { return this; }
        public Builder ifNotSupport(INotSupportCallback callback) { notSupport = callback; return this; }
        public Builder directorFactory(MD360DirectorFactory factory) { return this; }

        /** No device supports 360 rendering here, so the not-supported callback is told. */
        public MDVRLibrary build(GLSurfaceView view) {
            if (notSupport != null) notSupport.onNotSupport(0);
            return new MDVRLibrary();
        }
    }

    /** What a hotspot shows. */
    public interface IBitmapProvider {
        Bitmap getBitmap();
    }

    public interface INotSupportCallback {
        default void onNotSupport(int mode) {}
    }

    public interface IOnSurfaceReadyCallback {
        default void onSurfaceReady(Surface surface) {}
    }

    /** Told when the viewer taps a hotspot (this stand-in picks none itself: a test plays the renderer's part). */
    public interface ITouchPickListener {
        void onHotspotHit(MDHotspotPlugin hotspot);
    }
}

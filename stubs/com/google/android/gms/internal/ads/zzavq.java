/* Stand-in for Google Mobile Ads internals (an ad service, not rebuilt; minified names, not served): only the members ads/view uses or overrides. */
package com.google.android.gms.internal.ads;

/** A video player's surface: s sets its size and aspect. */
public class zzavq {
    public int width;
    public int height;
    public int rotation;
    public float pixelRatio;

    public android.view.Surface surface;

    /** Sets the surface the video draws on. */
    public void p(android.view.Surface surface) {
        this.surface = surface;
    }

    public void s(int width, int height, int rotation, float pixelRatio) {
        this.width = width;
        this.height = height;
        this.rotation = rotation;
        this.pixelRatio = pixelRatio;
    }
}

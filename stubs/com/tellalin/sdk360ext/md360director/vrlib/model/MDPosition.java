/* Stand-in for the bundled 360 video renderer (a renderer, not rebuilt): it keeps what it is given and draws nothing; on this stand-in every device lacks 360 support. */
package com.tellalin.sdk360ext.md360director.vrlib.model;

public class MDPosition {
    public double pixelX;
    public double pixelY;
    public double lookAtX;
    public double lookAtY;

    public static MDPosition newInstance() { return new MDPosition(); }

    public MDPosition setPixelX(double x) { pixelX = x; return this; }
    public MDPosition setPixelY(double y) { pixelY = y; return this; }
    public MDPosition calculateLookAt(double x, double y) { lookAtX = x; lookAtY = y; return this; }
}

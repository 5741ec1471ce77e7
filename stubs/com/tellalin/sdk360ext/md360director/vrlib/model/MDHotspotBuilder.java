/* Stand-in for the bundled 360 video renderer (a renderer, not rebuilt): it keeps what it is given and draws nothing; on this stand-in every device lacks 360 support. */
package com.tellalin.sdk360ext.md360director.vrlib.model;

import com.tellalin.sdk360ext.md360director.vrlib.MDVRLibrary;

public class MDHotspotBuilder {
    public float width;
    public float height;
    public MDVRLibrary.IBitmapProvider provider;
    public MDPosition position;
    public MDVRLibrary.ITouchPickListener clickListener;

    public static MDHotspotBuilder create() { return new MDHotspotBuilder(); }

    public MDHotspotBuilder size(float width, float height) { this.width = width; this.height = height; return this; }
    public MDHotspotBuilder provider(MDVRLibrary.IBitmapProvider provider) { this.provider = provider; return this; }
    public MDHotspotBuilder position(MDPosition position) { this.position = position; return this; }
    public MDHotspotBuilder listenClick(MDVRLibrary.ITouchPickListener listener) { this.clickListener = listener; return this; }
}

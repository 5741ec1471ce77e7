/* Stand-in for the bundled 360 video renderer (a renderer, not rebuilt): it keeps what it is given and draws nothing; on this stand-in every device lacks 360 support. */
package com.tellalin.sdk360ext.md360director.vrlib.plugins;

import com.tellalin.sdk360ext.md360director.vrlib.model.MDHotspotBuilder;

public class MDHotspotPlugin {
    public final MDHotspotBuilder builder;

    public MDHotspotPlugin(MDHotspotBuilder builder) { this.builder = builder; }
}

/* Stand-in for Tapjoy's SDK (not served): only the members the Tapjoy copies in app/core use. */
package com.tapjoy;

import placement.PlacementListener;

/** A placement: its listener (c). */
public class TJPlacement {
    public final String name;
    public PlacementListener c;

    public TJPlacement(String name) {
        this.name = name;
    }
}

/* Stand-in for Tapjoy's SDK (not served): only the members the Tapjoy copies in app/core use. */
package app.core;

import java.util.Map;

/** Reads a purchase action: {"id", "value"}. */
public final class PurchaseSchema {
    public static final ValueReader<PlacementAction> TYPE = registry -> {
        Map<String, Object> json = registry.readMap();
        return new ItemAction((String) json.get("id"), (String) json.get("value"));
    };
}

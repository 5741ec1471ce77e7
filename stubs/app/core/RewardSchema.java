/* Stand-in for Tapjoy's SDK (not served): only the members the Tapjoy copies in app/core use. */
package app.core;

import java.util.Map;

/** Reads a reward action: {"id", "value", "quantity", "currency"}. */
public final class RewardSchema {
    public static final ValueReader<PlacementAction> TYPE = registry -> {
        Map<String, Object> json = registry.readMap();
        Object quantity = json.get("quantity");
        return new QuantityAction((String) json.get("id"), (String) json.get("value"),
                quantity == null ? 0 : Integer.parseInt(String.valueOf(quantity)), (String) json.get("currency"));
    };
}

/* Stand-in for Tapjoy's SDK (not served): only the members the Tapjoy copies in app/core use. */
package placement;

import com.tapjoy.TJPlacement;

/** Told what a placement's content asks of the app. */
public interface PlacementListener {
    void onItemRequest(TJPlacement placement, ItemRequest request, String value);

    void onQuantityRequest(TJPlacement placement, QuantityRequest request, String value, int quantity);
}

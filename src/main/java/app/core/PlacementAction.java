/*
 * Turns a named placement action into an object and, when given a target, passes that action's
 * fields to the listener of the matching active placement. fromName picks a schema by name. accept
 * looks up the placement by the target's id under a lock on the shared active map, then sends the
 * listener an item request or a quantity request. Nothing happens when the placement or its
 * listener is missing.
 */
package app.core;

import com.tapjoy.TJPlacement;

import java.net.MalformedURLException;
import java.util.Arrays;

import javax.annotation.Nullable;

import placement.ItemRequest;
import placement.PlacementListener;
import placement.PlacementTarget;
import placement.Placements;
import placement.QuantityRequest;

public abstract class PlacementAction implements UserConsumer {

    /**
     * Sorted in the static block, so the array order is alphabetical rather than the order
     * written.
     */
    public static final String[] ACTIONS;

    static {

        ACTIONS = new String[] {
                "reward",
                "purchase",
                "custom_action",
        };

        Arrays.sort(ACTIONS);
    }

    /**
     * Returns null for any name other than "reward" or "purchase", including "custom_action".
     */
    @Nullable
    public static PlacementAction fromName(final String action, final Registry registry) throws JsonReadException, MalformedURLException {

        if ("reward".equals(action)) {

            return registry.readWith(RewardSchema.TYPE);

        } else if ("purchase".equals(action)) {

            return registry.readWith(PurchaseSchema.TYPE);

        } else {

            return null;
        }
    }

    /**
     * An instance that is neither an ItemAction nor a QuantityAction ignores the target.
     */
    @Override
    public final void accept(final Target target) {

        if (this instanceof ItemAction) {

            ItemAction action = (ItemAction) this;
            String actionId = action.getId();
            String actionValue = action.getValue();
            // The cast is unchecked, so a target that is not a PlacementTarget throws
            // ClassCastException.
            PlacementTarget placementTarget = (PlacementTarget) target;
            TJPlacement placement;
            // Only the map lookup holds the lock; the listener is called after it has been
            // released.
            synchronized (Placements.ACTIVE) {
                placement = Placements.ACTIVE.get(placementTarget.placementId);
            }
            if (placement != null) {
                PlacementListener listener = placement.c;
                if (listener != null) {
                    listener.onItemRequest(placement, new ItemRequest(placementTarget, actionId), actionValue);
                }
            }

        } else if (this instanceof QuantityAction) {

            QuantityAction action = (QuantityAction) this;
            String actionId = action.getId();
            String actionValue = action.getValue();
            int actionQuantity = action.getQuantity();
            String actionCurrency = action.getCurrency();
            PlacementTarget placementTarget = (PlacementTarget) target;
            TJPlacement placement;
            synchronized (Placements.ACTIVE) {
                placement = Placements.ACTIVE.get(placementTarget.placementId);
            }
            if (placement != null) {
                PlacementListener listener = placement.c;
                if (listener != null) {
                    listener.onQuantityRequest(placement, new QuantityRequest(placementTarget, actionId, actionCurrency), actionValue, actionQuantity);
                }
            }
        }
    }
}

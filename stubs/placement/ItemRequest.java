/* Stand-in for Tapjoy's SDK (not served): only the members the Tapjoy copies in app/core use. */
package placement;

public class ItemRequest {
    public final PlacementTarget target;
    public final String id;

    public ItemRequest(PlacementTarget target, String id) {
        this.target = target;
        this.id = id;
    }
}

/* Stand-in for Tapjoy's SDK (not served): only the members the Tapjoy copies in app/core use. */
package placement;

public class QuantityRequest {
    public final PlacementTarget target;
    public final String id;
    public final String currency;

    public QuantityRequest(PlacementTarget target, String id, String currency) {
        this.target = target;
        this.id = id;
        this.currency = currency;
    }
}

/* Stand-in for Tapjoy's SDK (not served): only the members the Tapjoy copies in app/core use. */
package placement;

/** The placement an action is for. */
public class PlacementTarget implements app.core.Target {
    public final String placementId;

    public PlacementTarget(String placementId) {
        this.placementId = placementId;
    }
}

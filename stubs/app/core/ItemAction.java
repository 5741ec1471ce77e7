/* Stand-in for Tapjoy's SDK (not served): only the members the Tapjoy copies in app/core use. */
package app.core;

/** An action on one item: its id and value. */
public class ItemAction extends PlacementAction {
    public final String id;
    public final String value;

    public ItemAction(String id, String value) {
        this.id = id;
        this.value = value;
    }

    public String getId() { return id; }

    public String getValue() { return value; }
}

/* Stand-in for Tapjoy's SDK (not served): only the members the Tapjoy copies in app/core use. */
package app.core;

/** An action on a quantity of a currency. */
public class QuantityAction extends PlacementAction {
    public final String id;
    public final String value;
    public final int quantity;
    public final String currency;

    public QuantityAction(String id, String value, int quantity, String currency) {
        this.id = id;
        this.value = value;
        this.quantity = quantity;
        this.currency = currency;
    }

    public String getId() { return id; }

    public String getValue() { return value; }

    public int getQuantity() { return quantity; }

    public String getCurrency() { return currency; }
}

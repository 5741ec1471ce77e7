package ad.card;

/* Supplies the JavaScript bridge object used by a card
 *
 */
public interface JsBridgeProvider {

    // Get bridge object, may be null
    JsBridge getJsBridge();


    // Marker type for JavaScript bridge objects
    interface JsBridge {

    }

}

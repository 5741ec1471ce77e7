/*
 * Callbacks a card uses to report being shown, closed or hidden.
 */
package ad.card;

public interface CardListener {
    void onShown();

    void onClosed(final boolean b, final boolean b2);

    void onHidden();

}

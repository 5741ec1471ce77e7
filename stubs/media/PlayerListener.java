/* Stand-in for Google Mobile Ads internals (not served): the player listener app/ads/mediation/CallbackDispatcher makes. */
package media;

/** Told a player's transfer events. */
public class PlayerListener {
    public final Object player;

    public PlayerListener(Object player) {
        this.player = player;
    }
}

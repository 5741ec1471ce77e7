package callbacks;

/**
 * What an HTML overlay or card reports to its owner. Each owner takes the calls it cares about;
 * the others do nothing.
 */
public interface OverlayCallbacks {
    /**
     * Every method defaults to doing nothing, so an owner overrides only the ones it needs.
     */
    default void onShow() {}

    default void onHide() {}

    default void restart() {}

    default void onDestroy() {}

    default void onClose() {}

    default void onCardShown() {}

    default void onCardClick() {}

    default void onAdStart() {}

    default void onHidden() {}

    default void onAdClicked2() {}
}

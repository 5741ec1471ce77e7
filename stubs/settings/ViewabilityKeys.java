/* Stand-in for AppLovin MAX (an ad service, not rebuilt) (not served): only the members app/ads2/AdCallbackHandler uses. */
package settings;

/** The SDK's viewability settings, each a key with its type. */
public final class ViewabilityKeys<T> {
    public static final ViewabilityKeys<Float> MIN_ALPHA = new ViewabilityKeys<>("viewability_min_alpha", 10f);
    public static final ViewabilityKeys<Integer> BANNER_MIN_WIDTH = new ViewabilityKeys<>("viewability_min_banner_width", 320);
    public static final ViewabilityKeys<Integer> BANNER_MIN_HEIGHT = new ViewabilityKeys<>("viewability_min_banner_height", 50);
    public static final ViewabilityKeys<Integer> MREC_MIN_WIDTH = new ViewabilityKeys<>("viewability_min_mrec_width", 300);
    public static final ViewabilityKeys<Integer> MREC_MIN_HEIGHT = new ViewabilityKeys<>("viewability_min_mrec_height", 250);
    public static final ViewabilityKeys<Integer> LEADER_MIN_WIDTH = new ViewabilityKeys<>("viewability_min_leader_width", 728);
    public static final ViewabilityKeys<Integer> LEADER_MIN_HEIGHT = new ViewabilityKeys<>("viewability_min_leader_height", 90);

    public final String name;
    public final T defaultValue;

    public ViewabilityKeys(String name, T defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }
}

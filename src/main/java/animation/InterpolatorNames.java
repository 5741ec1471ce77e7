/*
 * Holds four interpolator name strings in a fixed, shared order.
 */
package animation;

public class InterpolatorNames {

    public static String[] interpolatorNames = {
        "standard",
        "accelerate",
        "decelerate",
        "linear"
    };
}

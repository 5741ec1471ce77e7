/* Stand-in for AdColony (an ad service, not rebuilt) (not served), under the renamed names the project's AdColony pieces use: only their members. */
package app.signal;

/** A banner's size (AdColonyAdSize). */
public class AdConfig2 {
    public final int width;
    public final int height;

    public AdConfig2(int width, int height) {
        this.width = width;
        this.height = height;
    }
}

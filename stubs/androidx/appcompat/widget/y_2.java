/* Stand-in for a minified callback type that app/ads2/AdCallbackHandler makes under appcompat's package (not served by this name). */
package androidx.appcompat.widget;

/** Hands a backend answer to its two handlers. */
public class y_2 {
    public final Object first;
    public final Object second;

    public y_2(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}

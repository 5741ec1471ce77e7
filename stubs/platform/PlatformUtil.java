/* Stand-in for Play services' platform version helper under the renamed name app/transport uses (not served). */
package platform;

public final class PlatformUtil {
    public static boolean isAtLeastM() {
        return android.os.Build.VERSION.SDK_INT >= 23;
    }
}

/* Stand-in for Play services' platform version helper under the renamed name app/transport uses (not served). */
package platform;

public final class PlatformUtil {
    /** The physical screen size. */
    public static android.graphics.Point getScreenSize(android.content.Context context) {
        android.util.DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new android.graphics.Point(metrics.widthPixels, metrics.heightPixels);
    }

    public static boolean isAtLeastM() {
        return android.os.Build.VERSION.SDK_INT >= 23;
    }
}

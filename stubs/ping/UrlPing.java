/* Stand-in for the HTTP pingers of Google Mobile Ads, MoPub and Tapjoy (ad services, not rebuilt), shared by their stand-ins: the GET their trackers and pings send. */
package ping;

import java.net.HttpURLConnection;
import java.net.URL;

public final class UrlPing {
    private UrlPing() {}

    /** A GET of the URL, with the user agent if one is given; a failure is logged under the tag. */
    public static void get(String url, String userAgent, String tag) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            if (userAgent != null) connection.setRequestProperty("User-Agent", userAgent);
            connection.getResponseCode();
            connection.disconnect();
        } catch (java.io.IOException e) {
            android.util.Log.w(tag, "ping failed: " + url, e);
        }
    }
}

/* Stand-in for AdColony (an ad service, not rebuilt) (not served), under the renamed names the project's AdColony pieces use: only their members. */
package app.signal;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Keeps the banner views it made, by key. */
public class AdManager {
    public final Map<String, AdWebView> webViews = new ConcurrentHashMap<>();
}

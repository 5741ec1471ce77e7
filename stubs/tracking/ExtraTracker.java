/* Stand-in for AppLovin MAX (an ad service, not rebuilt) (not served): only the members app/ads2/AdCallbackHandler uses. */
package tracking;

import android.app.Activity;

/** The SDK's services the viewability tracker uses: its logger and the top activity. */
public class ExtraTracker {
    public interface ActivityTracker {
        Activity getTopActivity();
    }

    public final com.applovin.impl.sdk.g_2 logger = new com.applovin.impl.sdk.g_2();
    public ActivityTracker activityTracker = () -> null;
}

/* Stand-in for Google Mobile Ads internals (an ad service, not rebuilt; renamed names, not served): the event source app/ui/TaggedDelegate posts to. */
package ads.view;

import android.os.Handler;
import android.os.Looper;

/** Sends player events on its handler. */
public class EventSource {
    public final Handler executor = new Handler(Looper.getMainLooper());
}

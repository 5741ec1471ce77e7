/*
 * Logs each video event type Moat reports at info level through LogFileWriter. The text is built
 * with MessageBuilder, and null event types are skipped.
 */
package ads.tracking;

import com.moat.analytics.mobile.pokk.MoatAdEventType;
import com.moat.analytics.mobile.pokk.VideoTrackerListener;

import app.log.LogFileWriter;
import app.vast.MessageBuilder;

public class MoatVideoListener implements VideoTrackerListener {

    @Override
    public void onVideoEventReported(MoatAdEventType type) {
        if (type != null)
            LogFileWriter.logInfo(MessageBuilder.create("Moat Ad onVideoEventReported: ").append(type.toString()).toString());
    }
}

/* Stand-in for Tapjoy's event batches (not served): what app/core/SessionState saves and sends. */
package app.core;

import java.util.HashMap;
import java.util.Map;

public final class StreamBatches {
    /** A batch of event values, kept and sent. */
    public static class StreamBatch {
        public final Map<String, Object> values = new HashMap<>();
        public int saved;
        public int sent;

        public void save() {
            saved++;
        }

        public void send() {
            sent++;
        }
    }
}

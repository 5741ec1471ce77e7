/* Stand-in for Google datatransport (transport-runtime internals) (not served): only the members that the merged lambda classes in app/core3 and app/worker call or override. */
package events;

import java.util.HashMap;
import java.util.Map;

/** An event with its metadata (EventInternal). */
public final class Event {
    public final String transportName;
    public final Map<String, String> metadata;

    private Event(String transportName, Map<String, String> metadata) {
        this.transportName = transportName;
        this.metadata = metadata;
    }

    public Builder toBuilder() { return new Builder(transportName, new HashMap<>(metadata)); }

    public static final class Builder {
        private final String transportName;
        private final Map<String, String> metadata;

        public Builder(String transportName, Map<String, String> metadata) {
            this.transportName = transportName;
            this.metadata = metadata;
        }

        public Builder addMetadata(String key, String value) {
            metadata.put(key, value);
            return this;
        }

        public Event build() { return new Event(transportName, metadata); }
    }
}

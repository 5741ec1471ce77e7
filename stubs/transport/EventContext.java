/* Stand-in for Google datatransport, Firebase Crashlytics and Firebase common internals (inside unserved builds; renamed names): only the members the merged classes in app/core3 use. */
package transport;

import priority.Priority;

/** Where events go: a backend and a priority (TransportContext). */
public abstract class EventContext {
    public abstract static class Builder {
        public abstract Builder setBackendName(String backendName);

        public abstract Builder setPriority(Priority priority);

        public abstract EventContext build();
    }

    /**
     * Priority starts null here; TransportContext's builder defaults it.
     */
    public static Builder builder() {
        return new EventContextImpl.Builder();
    }
}

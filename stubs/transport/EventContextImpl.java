/* Stand-in for Google datatransport, Firebase Crashlytics and Firebase common internals (inside unserved builds; renamed names): only the members the merged classes in app/core3 use. */
package transport;

import priority.Priority;

public final class EventContextImpl extends EventContext {
    public final String backendName;
    public final Priority priority;
    public final byte[] extras;

    EventContextImpl(String backendName, Priority priority, byte[] extras) {
        this.backendName = backendName;
        this.priority = priority;
        this.extras = extras;
    }

    public static final class Builder extends EventContext.Builder {
        public String backendName;
        public Priority priority;
        public byte[] extras;

        @Override public Builder setBackendName(String backendName) { this.backendName = backendName; return this; }

        @Override public Builder setPriority(Priority priority) { this.priority = priority; return this; }

        /**
         * Builds without a backend name; TransportContext's builder throws then.
         */
        @Override public EventContextImpl build() { return new EventContextImpl(backendName, priority, extras); }
    }
}

/* Stand-in for Google datatransport (transport-runtime internals) (not served): only the members that the merged lambda classes in app/core3 and app/worker call or override. */
package app.worker;

import app.core3.EventStore;

/** The uploader that reads the event store (Uploader). */
public class VastParserBase {
    public final EventStore eventStore;

    public VastParserBase(EventStore eventStore) { this.eventStore = eventStore; }
}

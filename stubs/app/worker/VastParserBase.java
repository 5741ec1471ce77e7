/* Stand-in for Google datatransport (transport-runtime internals) (not served): only the members that the merged lambda classes in app/core3 and app/worker call or override. */
package app.worker;

import app.core3.EventStore;

/** The uploader that reads the event store (Uploader), with the scheduler and clock it uses. */
public class VastParserBase {
    public final android.content.Context appContext;
    public final EventStore eventStore;
    public final WorkScheduler workScheduler;
    public final Clock clock;
    public final sync.Guard guard;
    private final Sender sender;

    public VastParserBase(android.content.Context appContext, EventStore eventStore, WorkScheduler workScheduler,
            Clock clock, sync.Guard guard, Sender sender) {
        this.appContext = appContext;
        this.eventStore = eventStore;
        this.workScheduler = workScheduler;
        this.clock = clock;
        this.guard = guard;
        this.sender = sender;
    }

    /** Uploads the context's pending events (logAndUpdateState). */
    public void send(events.EventContext context, int attempt) { sender.send(context, attempt); }

    public interface Sender {
        void send(events.EventContext context, int attempt);
    }

    /** Schedules the next upload of a context (WorkScheduler). */
    public interface WorkScheduler {
        void schedule(events.EventContext context, int attempt);
    }

    /** The time source (Clock). */
    public interface Clock {
        long getTime();
    }
}

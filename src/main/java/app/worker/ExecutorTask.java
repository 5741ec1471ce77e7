/*
 * Holds a source and argument pair for several callbacks chosen by constructor: loading a
 * context's stored events with their metadata from the database, loading them through the guard,
 * toggling two views from a LiveData flag, and reacting when an inline ad becomes visible. Each
 * method casts both fields to its own types, so only the method matching the constructor works.
 * The database path runs as an EventStore function that receives an open SQLiteDatabase and
 * returns a list of stored events.
 */
package app.worker;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import app.core3.EventStore;
import app.core3.StoredEvent;
import app.core3.StoredEventValue;
import app.core3.WrappedListener;

import com.mopub.mobileads.BaseAd;
import com.mopub.mobileads.InlineAdAdapter;
import com.solrara.botoko.position.PositionActivity;

import config.RemoteConfigRegistry;

import events.Event;
import events.EventContext;

import kotlin.jvm.internal.Intrinsics;

import store.PollVoteTaskListener;

import sync.Guard;

import transport.Logger2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ExecutorService;

public final class ExecutorTask implements Guard.Section, EventStore.Function, com.mopub.mobileads.b_2.d_2, Observer {
    public final Object source;
    public final Object argument;

    /**
     * Reads up to the configured batch size of events for the context, then fetches the metadata
     * rows for those ids in one query and merges them into each event, keeping list order. A
     * context with no id yields no events.
     */
    @Override
    public Object apply(Object input) {
        EventStore store = (EventStore) source;
        EventContext context = (EventContext) argument;
        SQLiteDatabase database = (SQLiteDatabase) input;
        Logger2 logger = EventStore.LOGGER;
        Objects.requireNonNull(store);
        ArrayList events = new ArrayList();
        Long contextId = store.findContextId(database, context);
        if (contextId != null) {
            // The batch size is passed as the LIMIT argument. With no orderBy given, SQLite
            // decides which rows fill the batch.
            Cursor query = database.query("events", new String[]{"_id", "transport_name", "timestamp_ms", "uptime_ms", "payload_encoding", "payload", "code", "inline"}, "context_id = ?", new String[]{contextId.toString()}, null, null, null, String.valueOf(store.config.loadBatchSize()));
            EventStore.readCursor(query, new PollVoteTaskListener(store, events, context));
        }
        HashMap metadata = new HashMap();
        // Collect metadata rows for every loaded event id.
        StringBuilder sb = new StringBuilder("event_id IN (");
        // Builds a comma-separated id list, skipping the comma after the last id. Example: ids 4,
        // 7 and 9 give event_id IN (4,7,9).
        for (int i = 0; i < events.size(); i++) {
            sb.append(((StoredEvent) events.get(i)).getId());
            if (i < events.size() - 1) {
                sb.append(',');
            }
        }
        sb.append(')');
        Cursor metadataQuery = database.query("event_metadata", new String[]{"event_id", "name", "value"}, sb.toString(), null, null, null, null);
        EventStore.readCursor(metadataQuery, new WrappedListener(metadata));
        // Each event that has metadata is rebuilt with every name and value pair added and written
        // back in place through the iterator. Events without metadata keep their original object.
        ListIterator listIterator = events.listIterator();
        while (listIterator.hasNext()) {
            StoredEvent current = (StoredEvent) listIterator.next();
            if (!metadata.containsKey(current.getId())) {
                continue;
            }
            Event.Builder builder = current.getEvent().toBuilder();
            Iterator entries = ((Set) metadata.get(current.getId())).iterator();
            while (entries.hasNext()) {
                EventStore.Metadata entry = (EventStore.Metadata) entries.next();
                builder.addMetadata(entry.key, entry.value);
            }
            listIterator.set(new StoredEventValue(current.getId(), current.getContext(), builder.build()));
        }
        return events;
    }

    /**
     * Guarded section returning the events that the parser's store loads for the context.
     */
    @Override
    public Object execute() {
        VastParserBase vastParserBase = (VastParserBase) source;
        EventContext eventContext = (EventContext) argument;
        return vastParserBase.eventStore.loadEvents(eventContext);
    }

    @Override
    public void onChanged(Object value) {
        Button button = (Button) source;
        TextView textView = (TextView) argument;
        Boolean bool = (Boolean) value;
        int flags = PositionActivity.DEFAULT_FLAGS;
        Intrinsics.checkNotNullExpressionValue(bool, "visible");
        // Hidden views take no layout space. A null value throws at the check above before either
        // view changes.
        button.setVisibility(bool ? View.VISIBLE : View.GONE);
        textView.setVisibility(bool ? View.VISIBLE : View.GONE);
    }

    /**
     * Calls the ad's e() first, then reports the ad shown, then resumes auto refresh, in that
     * order.
     */
    @Override
    public void onVisibilityChanged() {
        InlineAdAdapter inlineAdAdapter = (InlineAdAdapter) source;
        BaseAd baseAd = (BaseAd) argument;
        Objects.requireNonNull(inlineAdAdapter);
        baseAd.e();
        inlineAdAdapter.onAdShown();
        inlineAdAdapter.onAdResumeAutoRefresh();
    }

    public ExecutorTask(Button button, TextView textView) {
        source = button;
        argument = textView;
    }

    public ExecutorTask(InlineAdAdapter inlineAdAdapter, BaseAd baseAd) {
        source = inlineAdAdapter;
        argument = baseAd;
    }

    public ExecutorTask(ExecutorService executor, RemoteConfigRegistry.FetchTaskFactory fetchTaskFactory) {
        source = executor;
        argument = fetchTaskFactory;
    }

    public ExecutorTask(VastParserBase vastParserBase, EventContext eventContext) {
        source = vastParserBase;
        argument = eventContext;
    }

    public ExecutorTask(EventStore eventStore, EventContext eventContext) {
        source = eventStore;
        argument = eventContext;
    }
}

/*
 * Bundles several small callbacks into one class. Each constructor stores a single object in
 * source, and each interface method casts source to the one type it expects and forwards to it.
 * Only the method that matches the constructor used can run; any other casts source to the wrong
 * type and throws ClassCastException. The callbacks cover: an SQL cleanup step on the event
 * database, forwarding analytics events, applying a party-list pick to the poll fragment, titling
 * ballot tabs, mirroring a finished Task into a TaskCompletionSource, showing LiveData text on the
 * vote screen and passing an installation token on.
 */
package app.worker;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.lifecycle.Observer;

import analytics.AnalyticsListener;

import app.barangay.NationalLocalPollFragment;

import app.core3.EventRepository;
import app.core3.EventStore;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.material.tabs.TabLayout;
import com.solrara.botoko.MainActivity;
import com.solrara.botoko.R;
import com.solrara.botoko.vote.VoteActivity;

import config.FetchListenerImpl;
import config.RemoteConfigRegistry;

import crash.ExecutorHolder;

import crashlytics.CrashAnalyticsState;

import installations.TokenResult;

import kotlin.jvm.internal.Intrinsics;

import sync.Guard;

import transport.Logger2;

import java.util.Objects;
import java.util.concurrent.ExecutorService;

public final class ActionCallback implements Guard.Section, EventStore.Function, AnalyticsListener, Continuation, OnSuccessListener, com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy, androidx.activity.result.ActivityResultCallback, Observer {

    public ActionCallback(NationalLocalPollFragment nationalLocalPollFragment) {
        source = nationalLocalPollFragment;
    }

    public ActionCallback(RemoteConfigRegistry.FetchListener fetchListener) {
        source = fetchListener;
    }

    /**
     * The only state. It is fixed at construction, and its runtime type decides which interface
     * method can be called without a cast failure.
     */
    public final Object source;

    /**
     * Runs the SQL statement held in source against the given database, then removes every event
     * row with 16 or more attempts. Because the delete runs second, rows that the first statement
     * pushes to 16 are already gone when this returns. Returns null.
     */
    @Override
    public Object apply(Object input) {
        String str = (String) source;
        SQLiteDatabase sQLiteDatabase = (SQLiteDatabase) input;
        Logger2 logger = EventStore.LOGGER;
        sQLiteDatabase.compileStatement(str).execute();
        sQLiteDatabase.compileStatement("DELETE FROM events WHERE num_attempts >= 16").execute();
        return null;
    }

    /**
     * Forwards each analytics event unchanged to the listener held by the crash analytics state in
     * source.
     */
    @Override
    public void onEvent(String str, Bundle bundle) {
        ((CrashAnalyticsState) source).listener.onEvent(str, bundle);
    }

    /**
     * On RESULT_OK, the selection extra from the returned intent replaces the party-list field
     * text; if that field is uninitialized, it throws instead. On RESULT_CANCELED (0), the
     * returned intent, when present, goes to noCandidatesMessage.
     */
    @Override
    public void onActivityResult(Object result) {
        NationalLocalPollFragment fragment = (NationalLocalPollFragment) source;
        ActivityResult activityResult = (ActivityResult) result;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // Any code other than RESULT_OK and RESULT_CANCELED is ignored.
        int resultCode = activityResult.getResultCode();
        if (resultCode == Activity.RESULT_OK) {
            String selection = fragment.getSelectionExtra(activityResult.getData());
            EditText editText = fragment.partyListEditText;
            if (editText == null) {
                Intrinsics.throwUninitializedPropertyAccessException("partyListEditText");
                throw null;
            }
            editText.setText(selection);
            return;
        }
        if (resultCode != 0) {
            return;
        }
        // A canceled result with no intent does nothing.
        Intent data = activityResult.getData();
        if (data != null) {
            fragment.noCandidatesMessage(data);
        }
    }

    /**
     * Titles the ballot tabs: 0 the national/local ballot, 1 the barangay ballot.
     */
    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        MainActivity mainActivity = (MainActivity) source;
        // Any position other than 0, including 2 or more, gets the barangay title.
        tab.setText(mainActivity.getString(position == 0 ? R.string.tab_national_local : R.string.tab_barangay));
    }

    /**
     * Guarded section that runs cleanUp on the event repository in source and returns its result.
     * ConnectivityRetryRunnable runs it before checking the network.
     */
    @Override
    public Object execute() {
        return ((EventRepository) source).cleanUp();
    }

    /**
     * Copies the finished task's outcome into the TaskCompletionSource in source: its result on
     * success, otherwise its exception. A failed task with no exception makes requireNonNull throw
     * before the source is completed. On a normal return the continuation's own result is null.
     */
    @Override
    public Object then(Task task) {
        TaskCompletionSource source = (TaskCompletionSource) this.source;
        ExecutorService executor = ExecutorHolder.EXECUTOR;
        if (task.isSuccessful()) {
            source.setResult(task.getResult());
        } else {
            Exception exception = task.getException();
            Objects.requireNonNull(exception);
            source.setException(exception);
        }
        return null;
    }

    @Override
    public void onChanged(Object value) {
        // Each string the observed value emits becomes the text of the vote screen's TextView.
        VoteActivity voteActivity = (VoteActivity) source;
        String str = (String) value;
        Intrinsics.checkNotNullParameter(voteActivity, "this$0");
        Object textView = voteActivity.getVoteTextView();
        Intrinsics.checkNotNullExpressionValue(textView, "<get-voteTextView>(...)");
        ((TextView) textView).setText(str);
    }

    /**
     * Pulls the token out of a successful installations result and hands it to the listener in
     * source, which must be a FetchListenerImpl for the cast to pass.
     */
    @Override
    public void onSuccess(Object result) {
        RemoteConfigRegistry.FetchListener fetchListener = (RemoteConfigRegistry.FetchListener) source;
        String token = ((TokenResult) result).getToken();

        ((FetchListenerImpl) fetchListener).onToken(token);
    }

    public ActionCallback(TaskCompletionSource taskCompletionSource) {
        source = taskCompletionSource;
    }

    public ActionCallback(MainActivity mainActivity) {
        source = mainActivity;
    }

    public ActionCallback(VoteActivity voteActivity) {
        source = voteActivity;
    }

    public ActionCallback(CrashAnalyticsState crashAnalyticsState) {
        source = crashAnalyticsState;
    }

    public ActionCallback(EventRepository eventRepository) {
        source = eventRepository;
    }

    public ActionCallback(String statement) {
        source = statement;
    }

}
